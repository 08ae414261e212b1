/*
 * Checks which chat disconnect codes send the seller back to the login screen, using one live home
 * screen after another has been created and destroyed.
 */
package com.bravonix.activity;

import android.content.Intent;

import com.bravonix.AppTest;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DisconnectTest extends AppTest {

    @Test
    public void onlyLoginElsewhereOpensLogin() throws Exception {
        signIn();
        // recreated, as on rotation: the destroyed screen no longer listens
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        MainActivity main = open(MainActivity.class);
        settle();
        EMClient.getInstance().disconnect(2);
        EMClient.getInstance().disconnect(207);
        settle();
        // Codes 2 and 207 may start activities, but none of them may name a component, so the
        // login screen is not opened.
        Intent started;
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            assertNull(started.getComponent());
        }
        EMClient.getInstance().disconnect(206);
        next(main, LoginActivity.class);
        // Only one login start is allowed; the destroyed screen must not open a second one.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
