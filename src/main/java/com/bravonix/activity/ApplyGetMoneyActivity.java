/*
 * Takes a withdrawal request. The balance arrives as the "money" extra and is shown in
 * applyTotalmoney. A tap on submit runs submitData, which checks the form, compares the amount
 * with that balance and posts the bank details, the amount and the remaining balance. On a code of
 * 1 it sets result 1 and closes; codes 22 and 23 open LoginActivity, and other codes show the
 * server's msg.
 */
package com.bravonix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravonix.R;
import com.bravonix.onekit.ACTIVITY;
import com.bravonix.onekit.DIALOG;
import com.bravonix.onekit.String_;
import com.bravonix.onekit.Validator;
import com.bravonix.uc.MyNavigationBar;
import com.bravonix.util.CONFIG_INFO;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApplyGetMoneyActivity extends ACTIVITY {

    @Bind(R.id.apply_navigationbar)
    MyNavigationBar applyNavigationbar;
    @Bind(R.id.apply_money)
    TextView applyMoney;
    @Bind(R.id.apply_getmoney)
    EditText applyGetmoney;
    @Bind(R.id.apply_totalmoney)
    TextView applyTotalmoney;
    @Bind(R.id.apply_banknum)
    EditText applyBanknum;
    @Bind(R.id.apply_bankuername)
    EditText applyBankuername;
    @Bind(R.id.apply_bankphone)
    EditText applyBankphone;
    @Bind(R.id.apply_submit)
    Button applySubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_get_money);
        ButterKnife.bind(this);
        // The balance shown here is also the one parsed at submit time, so it is the only source
        // of totalMoney.
        applyTotalmoney.setText(getIntent().getStringExtra("money"));
        applyNavigationbar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.apply_submit)
    public void onViewClicked() {
        submitData();
    }

    private void submitData() {
        // The checks run in a fixed order and stop at the first failure, giving one toast: with
        // both amount and card number empty, only the amount message appears.
        if (String_.isEmpty(applyGetmoney.getText().toString())) {
            DIALOG.toast("请输入提现金额");
        } else if (String_.isEmpty(applyBanknum.getText().toString())) {
            DIALOG.toast("请输入银行卡卡号");
        } else if (String_.isEmpty(applyBankuername.getText().toString())) {
            DIALOG.toast("请输入持卡人姓名");
        } else if (String_.isEmpty(applyBankphone.getText().toString())) {
            DIALOG.toast("请输入银行预留电话");
        } else if (!Validator.isMobile(applyBankphone.getText().toString())) {
            DIALOG.toast("请输入正确的手机号码");
        } else {
            float money;
            float totalMoney;
            try {
                money = Float.parseFloat(applyGetmoney.getText().toString());
                totalMoney = Float.parseFloat(applyTotalmoney.getText().toString());
            } catch (NumberFormatException e) {
                // A lone decimal point, or no balance handed over
                DIALOG.toast("请输入正确的提现金额");
                return;
            }
            // An amount equal to the balance passes. For example, 120.5 against 100 gives 20.5 and
            // is refused, while 100 against 100 goes on with a remaining balance of 0.
            if ((money - totalMoney) > 0) {
                DIALOG.toast("余额不足");
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("bankCode", applyBanknum.getText().toString());
                params.put("bankMobile", applyBankphone.getText().toString());
                params.put("bankUserName", applyBankuername.getText().toString());
                // nowBalance is sent as the float difference, for example 100 − 30.5 = 69.5, while
                // wiMoney is the text exactly as typed.
                params.put("nowBalance", totalMoney - money);
                params.put("wiMoney", applyGetmoney.getText().toString());
                MyOkHttp.get().post(this, CONFIG_INFO.CONFIG_BASE_URL + "cr/Merchant/applyWithdrawals", params, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if (response.optInt("code") == 1) {
                            DIALOG.toast("申请成功");
                            // The empty Intent with result code 1 reaches only a caller that
                            // started this screen for a result.
                            setResult(1, new Intent());
                            finish();
                        } else if (response.optInt("code") == 22 || response.optInt("code") == 23) {
                            // The form stays open with its input, under the login screen.
                            startActivity(new Intent(context, LoginActivity.class));
                        } else {
                            DIALOG.toast(response.optString("msg"));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // The form is kept, so the same request can be sent again.
                        DIALOG.toast(error_msg);
                    }
                });
            }
        }
    }
}
