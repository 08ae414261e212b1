/*
 * Tests the forgot-password and change-password flows against the fake server. password() reads
 * the first user's stored password from server state to confirm that each change reached the
 * server. Forgot-password checks local phone-number validation, two quick code requests, the
 * resend countdown, a reset using the code the server recorded, and a login with the new password.
 * Change-password checks the mismatched-confirmation toast, a network error from an unreachable
 * address, the success dialog, and the logout that follows: token cleared, chat client
 * disconnected, and the old password refused.
 */
package com.bravonix.activity;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;

import com.bravonix.AppTest;
import com.bravonix.R;
import com.bravonix.onekit.CONFIG;
import com.bravonix.util.CONFIG_INFO;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PasswordTest extends AppTest {

    private String password() throws Exception {
        return server.state().getJSONArray("users").getJSONObject(0).getString("password");
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() throws Exception {
        final LoginActivity login = loginScreen();
        login.findViewById(R.id.login_forget).performClick();
        final ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        final Button getCode = (Button) forget.findViewById(R.id.forget_getVerifyCode);
        // Ten digits are rejected locally: the toast is asserted right after the click, with no
        // wait.
        type(forget, R.id.forget_username, "1380000000");
        getCode.performClick();
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        settle();
        type(forget, R.id.forget_username, SELLER);
        // a second tap before the first code arrives: both answers start the countdown
        synchronized (server) {
            getCode.performClick();
            // Idling the main looper between the clicks runs the first click's work, so the second
            // click is a separate tap.
            shadowOf(Looper.getMainLooper()).idle();
            getCode.performClick();
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return getCode.getText().toString().equals("(59)重发验证码");
            }
        });
        assertFalse(getCode.isEnabled());
        // The code is whatever the server last recorded as sent to SELLER.
        type(forget, R.id.forget_verifyCode, server.lastSmsCode(SELLER));
        type(forget, R.id.forget_newPassword, "xyz789");
        forget.findViewById(R.id.forget_submit).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return forget.isFinishing();
            }
        });
        assertEquals("xyz789", password());
        logIn(login, SELLER, "xyz789");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @Test
    public void changePasswordLogsOutAndOldOneNoLongerLogsIn() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        // Waiting for the chat connection first lets the later isConnected check prove that the
        // logout disconnected it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return EMClient.getInstance().isConnected();
            }
        });
        main.findViewById(R.id.home_password).performClick();
        EditPasswordActivity edit = next(main, EditPasswordActivity.class);
        type(edit, R.id.editpassword_old, PASSWORD);
        type(edit, R.id.editpassword_new, "new456");
        // The confirmation differs from the new password by one character, so the local mismatch
        // check fires.
        type(edit, R.id.editpassword_confirm, "new457");
        edit.findViewById(R.id.editpassword_submit).performClick();
        assertEquals("两次新密码输入不一致", ShadowToast.getTextOfLatestToast());
        settle();
        type(edit, R.id.editpassword_confirm, "new456");
        // Nothing listens on port 1, so the submit fails with a network error; the prefix match
        // ignores whatever details follow.
        CONFIG_INFO.CONFIG_BASE_URL = "http://127.0.0.1:1/";
        edit.findViewById(R.id.editpassword_submit).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast().startsWith("网络错误");
            }
        });
        // Restores the server address; settle() lets the error toast pass before the retry.
        CONFIG_INFO.CONFIG_BASE_URL = server.baseUrl();
        settle();
        edit.findViewById(R.id.editpassword_submit).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return alert().equals("密码修改成功");
            }
        });
        assertEquals("new456", password());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // Confirming the dialog empties the stored seller token.
        assertEquals("", CONFIG.get(CONFIG_INFO.CONFIG_USER_TOKEN_SELLER));
        assertFalse(EMClient.getInstance().isConnected());
        assertTrue(edit.isFinishing());
        LoginActivity login = next(edit, LoginActivity.class);
        // The old PASSWORD must now be refused with the wrong-credentials alert.
        logIn(login, SELLER, PASSWORD);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return alert().equals("用户名或密码错误");
            }
        });
    }
}
