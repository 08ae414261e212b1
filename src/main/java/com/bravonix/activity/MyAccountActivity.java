package com.bravonix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravonix.R;
import com.bravonix.onekit.ACTIVITY;
import com.bravonix.onekit.DIALOG;
import com.bravonix.onekit.String_;
import com.bravonix.uc.MyNavigationBar;
import com.bravonix.util.CONFIG_INFO;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class MyAccountActivity extends ACTIVITY {

    @Bind(R.id.account_navigationbar)
    MyNavigationBar accountNavigationbar;
    @Bind(R.id.account_totalprice)
    TextView accountTotalprice;
    @Bind(R.id.account_apply)
    Button accountApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);
        accountNavigationbar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof ImageButton) {
                    finish();
                }
                if (v instanceof Button) {
                    startActivity(new Intent(MyAccountActivity.this, AccountListActivity.class));
                }
            }
        });
        loadData();
    }

    private void loadData() {
        MyOkHttp.get().get(this, CONFIG_INFO.CONFIG_BASE_URL + "cr/Merchant/searchBalance", null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.optInt("code") == 1) {
                    accountTotalprice.setText("￥" + (String_.isEmpty(response.optString("data")) ? "0.00" : response.optString("data")));
                } else if (response.optInt("code") == 22 || response.optInt("code") == 23) {
                    startActivity(new Intent(ACTIVITY.context, LoginActivity.class));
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

    @OnClick(R.id.account_apply)
    public void onViewClicked() {
        startActivityForResult(new Intent(this, ApplyGetMoneyActivity.class).putExtra("money", accountTotalprice.getText().toString().replace("￥", "")), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            //重新加载
            loadData();
        }
    }
}
