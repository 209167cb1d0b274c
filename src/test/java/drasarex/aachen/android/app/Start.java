/*
 * Runs the news screen against a real feed outside the normal tests: adress is set before the
 * activity starts, the fetch runs inline, and idling the main looper puts the adapter in place.
 */
package drasarex.aachen.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app under Robolectric on the feed given by -Dfeed=URL and prints each card:
 * mvn -q test -Dtest=Start -Dfeed=URL
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        ReadRssBackgroundDrasarex.adress = System.getProperty("feed");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        NewsAdapter adapter = (NewsAdapter) activity.recyclerView.getAdapter();
        System.out.println(adapter.getItemCount() + " Karten");
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position is bound to a fresh holder, so every item is printed even if the
            // RecyclerView laid out only some children.
            NewsAdapter.MyViewHolder card = adapter.createViewHolder(activity.recyclerView, 0);
            adapter.bindViewHolder(card, i);
            System.out.println(card.Title.getText() + " | " + card.Date.getText() + " | " + card.Category.getText());
        }
    }
}
