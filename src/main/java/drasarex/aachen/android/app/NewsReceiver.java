package drasarex.aachen.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Started by the alarm that MainActivity sets: checks the feed for new news in the background.
 */
public class NewsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new ReadRssBackgroundDrasarex(context).execute();
    }
}
