/*
 * Covers the login screen reached from a home screen without a session. A wrong password raises an
 * alert and keeps the screen open; the right one stores the token, the user name, the chat login
 * and the own chat profile, and the home header then loads. A second test checks that the back key
 * on the login screen also finishes the home screen.
 */
package com.bravonix.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.bravonix.AppTest;
import com.bravonix.R;
import com.bravonix.onekit.ACache;
import com.bravonix.onekit.CONFIG;
import com.bravonix.util.CONFIG_INFO;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;

public class LoginActivityTest extends AppTest {

    @Test
    public void wrongPasswordAlertsRightOneStoresTheSession() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        final LoginActivity login = next(controller.get(), LoginActivity.class);
        logIn(login, SELLER, "wrong1");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return alert().equals("用户名或密码错误");
            }
        });
        assertFalse(login.isFinishing());

        logIn(login, SELLER, PASSWORD);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        String token = CONFIG.get(CONFIG_INFO.CONFIG_USER_TOKEN_SELLER);
        // The stored token must be one that the server issued to this seller.
        assertEquals(SELLER, server.state().getJSONObject("tokens").getString(token));
        assertEquals(SELLER, CONFIG.get(CONFIG_INFO.CONFIG_USER_USERNAME_SELLER));
        assertEquals(SELLER, EMClient.getInstance().getCurrentUser());
        assertEquals("鑫源汽配", ACache.get(login).getAsJSONObject("MYCHATUSERINFO").getString("nickName"));
        // back on the home tab, the header loads with the new token
        controller.pause().resume();
        final TextView name = (TextView) controller.get().findViewById(R.id.sellername);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return name.getText().toString().equals("鑫源汽配");
            }
        });
    }

    @Test
    public void backKeyClosesEveryActivity() throws Exception {
        MainActivity main = open(MainActivity.class);
        settle();
        LoginActivity login = next(main, LoginActivity.class);
        // onKeyDown is called directly, so the login screen's own back-key handling runs without
        // dispatching through the window.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertTrue(login.isFinishing());
    }
}
