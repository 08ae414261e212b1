package com.bravonix.activity;

import android.content.DialogInterface;

import com.bravonix.AppTest;
import com.bravonix.R;
import com.bravonix.onekit.CONFIG;
import com.bravonix.util.CONFIG_INFO;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ChatLoginTest extends AppTest {

    @Test
    public void homeAndLoginLogInAndLogoutsLogOut() throws Exception {
        EMClient chat = EMClient.getInstance();
        signIn();
        MainActivity main = open(MainActivity.class);
        waitFor(() -> chat.isConnected() && SELLER.equals(chat.getCurrentUser()));
        main.findViewById(R.id.home_logout).performClick();
        assertFalse(chat.isConnected());

        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.login_password, PASSWORD);
        login.findViewById(R.id.login_submit).performClick();
        waitFor(() -> login.isFinishing());
        assertEquals(SELLER, chat.getCurrentUser());

        MainActivity main2 = open(MainActivity.class);
        main2.findViewById(R.id.home_password).performClick();
        EditPasswordActivity edit = next(main2, EditPasswordActivity.class);
        type(edit, R.id.editpassword_old, PASSWORD);
        type(edit, R.id.editpassword_new, "abc456");
        type(edit, R.id.editpassword_confirm, "abc456");
        edit.findViewById(R.id.editpassword_submit).performClick();
        waitFor(() -> "密码修改成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(SELLER, chat.getCurrentUser());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(chat.isConnected());
        next(edit, LoginActivity.class);
    }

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
