/*
 * Signs up a new seller, starting from the right button of the login screen's navigation bar. The
 * seeded SELLER number is refused with a toast once the server answers. A fresh number then gets a
 * code, which starts the disabled resend countdown. The code the server recorded is entered with a
 * password and the form is submitted. The test ends by logging in with the new account on the
 * original login screen.
 */
package com.bravonix.activity;

import android.widget.Button;

import com.bravonix.AppTest;
import com.bravonix.R;
import com.bravonix.uc.MyNavigationBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;

public class RegisterActivityTest extends AppTest {

    @Test
    public void signUpThenLogIn() throws Exception {
        final LoginActivity login = loginScreen();
        ((MyNavigationBar) login.findViewById(R.id.login_navigationbar)).getTitleBarRightBtn().performClick();
        final RegisterActivity register = next(login, RegisterActivity.class);
        final Button getCode = (Button) register.findViewById(R.id.register_getVerifyCode);
        type(register, R.id.register_username, SELLER);
        getCode.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // waitFor is used because the already-registered answer arrives from the server.
                return "该手机号已注册".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        type(register, R.id.register_username, "13900000001");
        getCode.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return getCode.getText().toString().equals("(59)重发验证码");
            }
        });
        assertFalse(getCode.isEnabled());
        // The server records the code it sends, so the test reads it back rather than knowing it
        // in advance.
        type(register, R.id.register_verifyCode, server.lastSmsCode("13900000001"));
        type(register, R.id.register_password, "new123");
        register.findViewById(R.id.register_submit).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return register.isFinishing();
            }
        });
        // The login screen stays open under the register screen, so the same instance is reused
        // for the login.
        logIn(login, "13900000001", "new123");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }
}
