/*
 * Opens the account screen from the home page's my-info entry and waits for the server's balance,
 * shown as ￥12860.50.
 */
package com.bravonix.activity;

import com.bravonix.AppTest;
import com.bravonix.R;

import org.junit.Test;

public class MyAccountActivityTest extends AppTest {

    @Test
    public void showsTheServersBalance() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.home_myInfo).performClick();
        final MyAccountActivity account = next(main, MyAccountActivity.class);
        waitFor(() -> account.accountTotalprice.getText().toString().equals("￥12860.50"));
    }
}
