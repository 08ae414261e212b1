/*
 * Opens the withdrawal form from the account screen and walks its validation one field at a time.
 * It then submits a valid request and checks what the server stored and that the account screen
 * shows the reduced balance. The form is built by hand from the intent the account screen started
 * for a result, and its result is fed back to that screen at the end.
 */
package com.bravonix.activity;

import android.content.Intent;
import android.os.Looper;

import com.bravonix.AppTest;
import com.bravonix.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ApplyGetMoneyActivityTest extends AppTest {

    /**
     * Idles the main looper after the click so a posted toast is shown before the latest toast
     * text is read.
     */
    private String submit(ApplyGetMoneyActivity apply) {
        apply.applySubmit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void checksFieldsThenStoresTheWithdrawal() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.home_myInfo).performClick();
        final MyAccountActivity account = next(main, MyAccountActivity.class);
        waitFor(() -> account.accountTotalprice.getText().toString().equals("￥12860.50"));
        account.accountApply.performClick();
        Intent request = shadowOf(account).getNextStartedActivityForResult().intent;
        final ApplyGetMoneyActivity apply = Robolectric.buildActivity(ApplyGetMoneyActivity.class, request).setup().get();
        assertEquals("12860.50", apply.applyTotalmoney.getText().toString());

        // Each message appears only while its field is the first one still wrong. A 10-digit phone
        // is rejected, and 12860.51 is one cent over the 12860.50 balance, giving 余额不足 before the
        // amount's format is checked.
        assertEquals("请输入提现金额", submit(apply));
        apply.applyGetmoney.setText("12860.51");
        assertEquals("请输入银行卡卡号", submit(apply));
        apply.applyBanknum.setText("6222020200112233999");
        assertEquals("请输入持卡人姓名", submit(apply));
        apply.applyBankuername.setText("李四");
        assertEquals("请输入银行预留电话", submit(apply));
        apply.applyBankphone.setText("1390000000");
        assertEquals("请输入正确的手机号码", submit(apply));
        apply.applyBankphone.setText("13900000000");
        assertEquals("余额不足", submit(apply));
        apply.applyGetmoney.setText(".");
        assertEquals("请输入正确的提现金额", submit(apply));

        apply.applyGetmoney.setText("860.50");
        submit(apply);
        waitFor(apply::isFinishing);
        assertEquals(1, shadowOf(apply).getResultCode());
        // 12860.50 − 860.50 = 12000.00, and the new withdrawal is stored first with wiStatus 1.
        assertEquals("12000.00", server.state().getString("balance"));
        JSONObject stored = server.state().getJSONArray("withdrawals").getJSONObject(0);
        assertEquals("860.50", stored.getString("wiMoney"));
        assertEquals("6222020200112233999", stored.getString("bankCode"));
        assertEquals("李四", stored.getString("bankUserName"));
        assertEquals("13900000000", stored.getString("bankMobile"));
        assertEquals(1, stored.getInt("wiStatus"));

        shadowOf(account).receiveResult(request, 1, shadowOf(apply).getResultIntent());
        waitFor(() -> account.accountTotalprice.getText().toString().equals("￥12000.00"));
    }
}
