/*
 * Drives NewsReceiver against a local feed whose first title changes between two broadcasts, and
 * checks what gets stored and notified. Each check replaces the served items, sends the broadcast
 * and drains the main looper, so the receiver and its task finish before assertions read
 * SharedPreferences and the shadowed NotificationManager.
 */
package drasarex.aachen.android.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class NewsReceiverTest {
    Context context = RuntimeEnvironment.getApplication();
    ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    HttpServer server;

    @Before
    public void serveFeed() throws Exception {
        // AsyncTask background work now runs on the calling thread, so nothing is left on a worker
        // once the looper is idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = TestFeed.serve();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    void check(String newTitle) {
        // TestFeed builds the response per request, so new items reach the running server; the
        // first item is the one tested.
        TestFeed.items = TestFeed.item(newTitle, "http://127.0.0.1/neu") + TestFeed.item("Alt", "http://127.0.0.1/alt");
        context.sendBroadcast(new Intent(context, NewsReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    String stored() {
        return context.getSharedPreferences("DRASAREX", Context.MODE_PRIVATE).getString("1", null);
    }

    @Test
    public void newTitleIsNotified() {
        // Both items are titled Alt here; the title is expected under key 1 with no notification.
        check("Alt");
        assertEquals("Alt", stored());
        assertEquals(0, notifications.size());

        check("Neu");
        assertEquals("Neu", stored());
        // The first title changed to Neu, so exactly one notification is expected, carrying that
        // title and the item's link.
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Neuigkeiten", shadowOf(notification).getContentTitle());
        assertEquals("Neu", shadowOf(notification).getContentText());
        assertEquals("http://127.0.0.1/neu", shadowOf(notification.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void switchedOffOnlyStores() {
        // With noti false the new title must still be stored, yet nothing is notified.
        context.getSharedPreferences("switchState", Context.MODE_PRIVATE).edit().putBoolean("noti", false).commit();
        check("Alt");
        check("Neu");
        assertEquals("Neu", stored());
        assertEquals(0, notifications.size());
    }
}
