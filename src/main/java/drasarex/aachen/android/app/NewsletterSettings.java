/*
 * Sets up the toolbar and navigation drawer, then shows a notification switch backed by
 * SharedPreferences. The stored value is restored into the switch first. Only then is a listener
 * attached, and on each toggle it stores the new state under the key "noti" and shows a short
 * toast.
 */
package drasarex.aachen.android.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

/**
 * Settings screen with one notification switch, stored in the "switchState" preferences that
 * ReadRssBackgroundDrasarex reads.
 */
public class NewsletterSettings extends AppCompatActivity {

    private Toolbar toolbar;
    Switch noti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsletter_settings);

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        // These calls act on the toolbar because setSupportActionBar ran first; before that,
        // getSupportActionBar would not return this toolbar's bar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        getSupportActionBar().setElevation(20);

        setTitle("   Newsletter");

        // Fragment wird mit R.id.fragment_navigation_drawer in die Activity eingefügt
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // The drawer fragment is tied to this activity's drawer layout and to the same toolbar set
        // as the action bar.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);

        noti = (Switch) findViewById(R.id.switch9);

        // loadData must run before checkSettings: if the listener were already attached, restoring
        // the stored value would fire it, saving again and showing a toast on every start.
        loadData();

        checkSettings();

    }

    public void checkSettings() {
        // Listener für den Benachrichtigungs-Switch

        noti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Der neue Zustand wird gespeichert
                saveData("noti");
                if (isChecked == true) {
                    Toast.makeText(getApplication(), "Benachrichtungen sind eingeschaltet", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplication(), "Benachrichtungen sind ausgeschaltet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only the key "noti" is handled; any other key leaves the editor empty, so the commit below
     * writes nothing new.
     */
    public void saveData(final String sw) {

        // Die übergebene Switch wird gespeichert
        SharedPreferences sharedPreferences = getSharedPreferences("switchState", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        switch (sw) {
            case "noti":
                // The value comes from the switch itself, not the listener's isChecked argument;
                // both agree when called from the listener.
                editor.putBoolean(sw, noti.isChecked());
                break;

        }
        // commit writes synchronously before returning, so the new value is stored by the time the
        // toast appears.
        editor.commit();
    }

    public void loadData() {
        // Die gespeicherten Werte werden geladen
        SharedPreferences sharedPreferences = getSharedPreferences("switchState",
                Context.MODE_PRIVATE);
        // The default true must match the default in ReadRssBackgroundDrasarex, so notifications
        // stay on until the user turns them off.
        noti.setChecked(sharedPreferences.getBoolean("noti", true));

    }
}
