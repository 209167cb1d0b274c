/*
 * Checks that turning off switch9 on the settings screen stores noti as false in the switchState
 * preferences and shows a toast.
 */
package drasarex.aachen.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsletterSettingsTest {

    @Test
    public void switchingOffIsStored() {
        NewsletterSettings settings = Robolectric.setupActivity(NewsletterSettings.class);
        Switch noti = (Switch) settings.findViewById(R.id.switch9);
        assertTrue(noti.isChecked());

        noti.performClick();

        // Reading with default true means this passes only if false was actually written.
        assertFalse(settings.getSharedPreferences("switchState", Context.MODE_PRIVATE).getBoolean("noti", true));
        assertEquals("Benachrichtungen sind ausgeschaltet", ShadowToast.getTextOfLatestToast());
    }
}
