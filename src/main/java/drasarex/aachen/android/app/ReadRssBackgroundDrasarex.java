package drasarex.aachen.android.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

// Im Hintergrund wird der Titel der neusten Neuigkeiten abgefragt
// Ist dieser Titel mit dem Titel den der User zuletzt gesehen hat identisch hat,
// so ist es keine Notification mehr wert
// Sollten andere Titel ist,
// so wird eine Notification erstellt

public class ReadRssBackgroundDrasarex extends AsyncTask<Context, Void, Void>{
    /**
     * Title and link of the first feed item, filled in by checkXML.
     */
    String title, link;
    // Wichtig, Context muss übergeben werden damit die Preferences funktionieren
    Context ctx;
    String temp;
    public boolean noti;

    public ReadRssBackgroundDrasarex(Context ctx){
        // Keeps only the application context, so the task does not hold on to an activity.
        this.ctx = ctx.getApplicationContext();
    }

    int count = 0;
    URL url;
    public static String adress = "https://www.newsfeed-portal.example/share/rss-de.xml";
    private NotificationManager mNotificationManager;

    @Override
    protected Void doInBackground(Context... params) {

        // Schaut ob die Einstellung des Notifications On ist
        SharedPreferences switchState = ctx.getSharedPreferences("switchState",
                Context.MODE_PRIVATE);
        // Same file, key and default as NewsletterSettings; read once per run.
        noti = switchState.getBoolean("noti", true);

        checkXML(GetData());

        return null;
    }


    public void checkXML(Document doc){
        if(doc != null){
            Element rss = doc.getDocumentElement();
            // Takes the root's channel element, so white space before it does not count.
            Node channel = rss.getElementsByTagName("channel").item(0);
            NodeList items = channel.getChildNodes();

            for(int i = 0 ;i < items.getLength(); i++){
                Node current = items.item(i);

                if(current.getNodeName().equalsIgnoreCase("item")){
                    // Only the first item is compared. count is a field and stays at 1, so the
                    // stored key is always "1", and later items or later calls on this instance
                    // are skipped.
                    if(count < 1){
                        count++;
                        NodeList nodeitem = current.getChildNodes();

                        for(int x = 0;x < nodeitem.getLength();x++){
                            Node child = nodeitem.item(x);

                            if(child.getNodeName().equalsIgnoreCase("title")){
                                title = child.getTextContent();

                            }else if(child.getNodeName().equalsIgnoreCase("link")){
                                link = child.getTextContent();
                            }

                        }

                        // Holt Shared preferences, temp ist der Titel, DEFAULT ist "NICHTS"
                        SharedPreferences sharedpref = ctx.getApplicationContext().getSharedPreferences("DRASAREX", Context.MODE_PRIVATE);
                        // Last seen title, kept in the separate "DRASAREX" preferences; "NICHTS" is
                        // returned when nothing is stored yet.
                        temp = sharedpref.getString(String.valueOf(count), "NICHTS");

                        if(temp == "NICHTS"){ //Fall : Noch kein Titel gespeichert
                            SharedPreferences.Editor editor = sharedpref.edit();
                            editor.putString(String.valueOf(count), title);
                            editor.commit();

                        } else if(!temp.equals(title)){ // Fall : Ein neuer Titel ist vorhanden
                            if(noti){

                                // Der Titel ist neu, also wird eine Notification angezeigt
                                createNotification("Neuigkeiten", title, link);


                            }

                            // The new title is stored even when notifications are off, so turning
                            // them on later does not announce an old item.
                            SharedPreferences.Editor editor = sharedpref.edit();
                            editor.putString(String.valueOf(count), title);
                            editor.commit();

                        }// else Fall: (temp == title) : Die Neuigkeit ist schon gezeigt
                    }
                }
            }
        }
    }

    private void createNotification(String cat, String tit, String link) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        PendingIntent pIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
        // Build notification
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mNotificationManager =  (NotificationManager) ctx.getSystemService(ctx.NOTIFICATION_SERVICE);
        // Vibration waits 1000 ms, then alternates 500 ms on and 500 ms off twice; the LED blinks
        // 3000 ms on and 3000 ms off.
        Notification.Builder builder = new Notification.Builder(ctx)
                .setSmallIcon(R.drawable.test)
                .setAutoCancel(true)
                .setVibrate(new long[]{1000, 500, 500, 500, 500})
                .setLights(Color.RED, 3000, 3000)
                .setContentTitle(cat)
                .setContentText(tit)
                .setContentIntent(pIntent)
                .setSound(alarmSound);

        // The id is 0 to 9; a repeated id replaces the earlier notification instead of adding a
        // new one.
        int zuf = (int) (Math.random() *10);
        mNotificationManager.notify(zuf, builder.build());
    }


    /**
     * Returns null on any failure; checkXML treats null as no feed and does nothing.
     */
    public Document GetData() {
        Document doc = null;
        try {
            DocumentBuilderFactory dbf;
            DocumentBuilder db;
            url = new URL(adress);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            // seteinstellungen request method
            conn.setRequestMethod("GET");

            dbf = DocumentBuilderFactory.newInstance();
            // Entity-Referenzen werden nicht aufgelöst
            dbf.setExpandEntityReferences(false);
            // über dbf einen DocumentBuilder erstellen
            db = dbf.newDocumentBuilder();
            // Feed laden und parsen
            doc = db.parse(conn.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doc;
    }
}
