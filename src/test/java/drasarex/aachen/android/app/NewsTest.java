/*
 * Checks the news screen under Robolectric with a two-item feed from TestFeed: the cards, a tap on
 * a card, the empty list when the server is down, the scheduled NewsReceiver alarm and the drawer
 * entries of both screens.
 */
package drasarex.aachen.android.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    HttpServer server;
    MainActivity activity;

    @Before
    public void serveFeed() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestFeed.items = TestFeed.item("Erste", "http://127.0.0.1/1") + TestFeed.item("Zweite", "http://127.0.0.1/2");
        server = TestFeed.serve();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    void showNews() {
        // setupActivity runs onCreate, whose feed task finishes inline; idling the main looper
        // then delivers onPostExecute, which sets the adapter.
        activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(ViewGroup view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsACardPerItem() {
        showNews();
        // Two children means both items became cards; child 1 is the second item, Zweite.
        assertEquals(2, activity.recyclerView.getChildCount());
        ViewGroup card = (ViewGroup) activity.recyclerView.getChildAt(1);
        assertEquals("Zweite", text(card, R.id.newstext));
        // pubDate and category appear exactly as in the feed, unformatted.
        assertEquals("Mon, 14 Dec 2026 10:00:00 +0100", text(card, R.id.newsdate));
        assertEquals("Stadt", text(card, R.id.category));
    }

    @Test
    public void tapOpensTheLink() {
        showNews();
        activity.recyclerView.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // A tapped card is expected to open its item's link with ACTION_VIEW.
        assertEquals("http://127.0.0.1/2", opened.getDataString());
    }

    @Test
    public void unreachableFeedLeavesAnEmptyList() {
        // Stopping the server first makes the load fail; an adapter with zero items is expected,
        // not a missing adapter.
        server.stop(0);
        showNews();
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void schedulesTheNewsCheck() {
        showNews();
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The alarm's PendingIntent is unwrapped to its saved Intent to check that it targets
        // NewsReceiver.
        Intent check = shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(NewsReceiver.class.getName(), check.getComponent().getClassName());
    }

    static String openFromDrawer(Activity screen, int entry) {
        ViewGroup drawer = (ViewGroup) screen.findViewById(R.id.fragment_navigation_drawer);
        // The drawer's children follow getData order, so index 0 is News and 1 is Newsletter.
        drawer.getChildAt(entry).performClick();
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        showNews();
        assertEquals(NewsletterSettings.class.getName(), openFromDrawer(activity, 1));
        assertEquals(MainActivity.class.getName(),
                openFromDrawer(Robolectric.setupActivity(NewsletterSettings.class), 0));
    }
}
