/*
 * Builds the drawer's entries as plain TextViews, one per item of getData, pairing the item at
 * index i with screens[i]; a tap closes the drawer and starts that activity. The host must call
 * setUp, as MainActivity does in onCreate, before any entry is tapped, because the click handler
 * uses the DrawerLayout and container view that setUp stores.
 */
package drasarex.aachen.android.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation drawer of both screens: one entry per screen, each an Information (icon, title).
 */
public class NavigationDrawerFragment extends Fragment {

    private DrawerLayout mDrawerLayout;
    /**
     * View found under the id given to setUp; closeDrawer uses it to pick which drawer to shut.
     */
    private View containerView;

    // Die Bildschirme der App, in der Reihenfolge der Einträge aus getData
    private static final Class[] screens = {MainActivity.class, NewsletterSettings.class};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        List<Information> data = getData();
        for (int i = 0; i < data.size(); i++) {
            // Index 0 is News and opens MainActivity, index 1 is Newsletter and opens
            // NewsletterSettings, so both lists must keep the same order.
            final Class screen = screens[i];
            TextView entry = new TextView(getActivity());
            entry.setText(data.get(i).title);
            entry.setCompoundDrawablesWithIntrinsicBounds(data.get(i).iconId, 0, 0, 0);
            // These values are raw pixels, not density-independent units.
            entry.setCompoundDrawablePadding(32);
            entry.setPadding(32, 32, 32, 32);
            // Klick auf einen Eintrag: der Drawer wird geschlossen und der Bildschirm geöffnet
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDrawerLayout.closeDrawer(containerView);
                    startActivity(new Intent(getActivity(), screen));
                }
            });
            layout.addView(entry);
        }
        return layout;
    }

    public static List<Information> getData() {
        List<Information> data = new ArrayList<>();
        // Parallel arrays: entry i gets icons[i] and titles[i], and the loop runs over titles, so
        // icons needs at least as many items.
        int[] icons = {R.mipmap.ic_launcher, R.drawable.test};
        String[] titles = {"News", "Newsletter"};
        for (int i = 0; i < titles.length; i++) {
            Information current = new Information();
            current.iconId = icons[i];
            current.title = titles[i];
            data.add(current);
        }
        return data;
    }

    // Verbindet den Toggle der Toolbar mit dem DrawerLayout
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // syncState sets the toolbar icon to the drawer's current open or closed state.
        mDrawerToggle.syncState();
    }
}
