/*
 * Logs in again from the login screen while the chat client is still connected from an earlier
 * sign-in, and checks that the screen still finishes and a seller token is stored.
 */
package com.bravonix.activity;

import com.bravonix.AppTest;
import com.bravonix.R;
import com.bravonix.onekit.CONFIG;
import com.bravonix.util.CONFIG_INFO;
import com.hyphenate.chat.EMClient;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

public class ChatLoginTest extends AppTest {

    @Test
    public void loginCompletesWhenChatIsStillLoggedIn() throws Exception {
        signIn();
        open(MainActivity.class);
        waitFor(() -> EMClient.getInstance().isConnected());
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_password, PASSWORD);
        login.findViewById(R.id.login_submit).performClick();
        waitFor(() -> login.isFinishing());
        assertFalse(CONFIG.get(CONFIG_INFO.CONFIG_USER_TOKEN_SELLER).isEmpty());
    }
}
