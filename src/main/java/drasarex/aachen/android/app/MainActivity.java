/*
 * Builds the news screen: after inflating the layout it connects the toolbar to the drawer
 * fragment, then loads the feed on a background thread and shows the parsed items in a vertical
 * RecyclerView once loading returns. Each creation also schedules a repeating broadcast that
 * starts NewsReceiver.
 */
package drasarex.aachen.android.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * The news screen, the app's start: one card per item of the RSS feed.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Package-private so tests can read the list and its adapter; it is set before the load starts
     * because onPostExecute attaches the adapter to it.
     */
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // The fragment comes from activity_main, so this must follow setContentView; setUp also
        // stores the DrawerLayout the drawer entries use when tapped.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Der Feed wird im Hintergrund geladen, jedes item wird eine Karte
        new AsyncTask<Void, Void, ArrayList<FeedItem>>() {
            @Override
            protected ArrayList<FeedItem> doInBackground(Void... params) {
                ArrayList<FeedItem> feedItems = new ArrayList<>();
                Document doc = new ReadRssBackgroundDrasarex(MainActivity.this).GetData();
                // With no document the empty list is still handed on, so the screen gets an
                // adapter with zero cards rather than none.
                if (doc != null) {
                    NodeList items = doc.getElementsByTagName("item");
                    for (int i = 0; i < items.getLength(); i++) {
                        feedItems.add(new FeedItem((Element) items.item(i)));
                    }
                }
                return feedItems;
            }

            @Override
            protected void onPostExecute(ArrayList<FeedItem> feedItems) {
                recyclerView.setAdapter(new NewsAdapter(MainActivity.this, feedItems));
            }
        }.execute();

        // Alle 15 Minuten wird im Hintergrund nach neuen Neuigkeiten gesucht
        PendingIntent check = PendingIntent.getBroadcast(this, 0, new Intent(this, NewsReceiver.class), 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // AlarmManager cancels an earlier alarm for an equal PendingIntent, so recreating the
        // activity replaces the schedule instead of adding another; the first check fires
        // immediately.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, check);
    }
}
