/*
 * Shows one withdrawal record in full. onCreate binds the views, makes the title bar close the
 * screen and passes the "wiId" extra to loadData. loadData fetches the record with a GET and hands
 * its data object to bindData, which fills the text views. A code of 1 means success, 22 or 23
 * sends the user to LoginActivity, and any other code or a failed request shows a toast.
 */
package com.bravonix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bravonix.R;
import com.bravonix.onekit.ACTIVITY;
import com.bravonix.onekit.DIALOG;
import com.bravonix.uc.MyNavigationBar;
import com.bravonix.util.CONFIG_INFO;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class AccountDetailActivity extends ACTIVITY {

    @Bind(R.id.apply_navigationbar)
    MyNavigationBar applyNavigationbar;
    @Bind(R.id.apply_status)
    TextView applyStatus;
    @Bind(R.id.apply_getmoney)
    TextView applyGetmoney;
    @Bind(R.id.apply_totalmoney)
    TextView applyTotalmoney;
    @Bind(R.id.apply_banknum)
    TextView applyBanknum;
    @Bind(R.id.apply_bankuername)
    TextView applyBankuername;
    @Bind(R.id.apply_bankphone)
    TextView applyBankphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        // Binding has to follow setContentView, since the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);
        applyNavigationbar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadData(getIntent().getStringExtra("wiId"));
    }

    private void loadData(String wiId) {
        MyOkHttp.get().get(this, CONFIG_INFO.CONFIG_BASE_URL + "cr/Merchant/withdrawalsDetail?wiId=" + wiId, null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.optInt("code") == 1) {
                    bindData(response.optJSONObject("data"));
                } else if (response.optInt("code") == 22 || response.optInt("code") == 23) {
                    // This screen is left open beneath the login screen.
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    DIALOG.toast(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                DIALOG.toast(error_msg);
            }
        });
    }

    private void bindData(JSONObject data) {
        // optInt yields 0 when wiStatus is absent, and any value outside 1 to 3 leaves the status
        // text as the layout set it.
        switch (data.optInt("wiStatus")) {
            case 1:
                applyStatus.setText("处理中");
                break;
            case 2:
                applyStatus.setText("提现成功");
                break;
            case 3:
                applyStatus.setText("提现失败");
                break;
        }
        // optString yields an empty string for a missing key, so an absent field shows as empty
        // text.
        applyGetmoney.setText(data.optString("wiMoney"));
        applyTotalmoney.setText(data.optString("nowBalance"));
        applyBanknum.setText(data.optString("bankCode"));
        applyBankuername.setText(data.optString("bankUserName"));
        applyBankphone.setText(data.optString("bankMobile"));
    }
}
