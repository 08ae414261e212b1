/*
 * Switches between the home, message and community tabs, checking which fragment is visible and
 * which tab is selected, then opens the order list from the home page's order entry.
 */
package com.bravonix.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.bravonix.AppTest;
import com.bravonix.R;
import com.bravonix.fragment.CommunityFragment;
import com.bravonix.fragment.HomeFragment;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    /**
     * Returns the first visible fragment the manager holds, skipping null entries, or null if none
     * is visible.
     */
    private Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void tabsShowTheirFragmentsAndHomeEntriesOpenScreens() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.tab_menu_home).isSelected());
        assertTrue(main.findViewById(R.id.home_order).isShown());

        main.findViewById(R.id.ly_tab_menu_message).performClick();
        settle();
        assertTrue(shown(main) instanceof EaseConversationListFragment);
        assertTrue(main.findViewById(R.id.tab_menu_message).isSelected());
        assertFalse(main.findViewById(R.id.tab_menu_home).isSelected());

        main.findViewById(R.id.ly_tab_menu_community).performClick();
        settle();
        assertTrue(shown(main) instanceof CommunityFragment);

        // Home is selected again so that its order entry is the view on screen when it is clicked.
        main.findViewById(R.id.ly_tab_menu_home).performClick();
        settle();
        View order = main.findViewById(R.id.home_order);
        order.performClick();
        next(main, OrderListActivity.class);
    }
}
