/*
 * Changes the logged-in user's password. The submit handler validates the old, new and
 * confirmation fields, then posts oldPwd and newPwd to the updatePwd endpoint. On reply code 1 an
 * alert is shown, and its callback clears the stored seller token and the HTTP client's token,
 * logs out of the EMClient session and opens LoginActivity.
 */
package com.bravonix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravonix.R;
import com.bravonix.onekit.ACTIVITY;
import com.bravonix.onekit.CALLBACK;
import com.bravonix.onekit.CONFIG;
import com.bravonix.onekit.DIALOG;
import com.bravonix.onekit.String_;
import com.bravonix.onekit.Validator;
import com.bravonix.uc.MyNavigationBar;
import com.bravonix.util.CONFIG_INFO;
import com.hyphenate.chat.EMClient;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.tsy.sdk.myutil.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置 修改密码
 */
public class EditPasswordActivity extends ACTIVITY {

    @Bind(R.id.editpassword_navigationbar)
    MyNavigationBar editpasswordNavigationbar;
    @Bind(R.id.editpassword_old)
    EditText editpasswordOld;
    @Bind(R.id.editpassword_new)
    EditText editpasswordNew;
    @Bind(R.id.editpassword_confirm)
    EditText editpasswordConfirm;
    @Bind(R.id.editpassword_submit)
    Button editpasswordSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        ButterKnife.bind(this);


        initView();

    }

    /**
     * 初始化界面布局
     */
    private void initView() {
        // Only taps on an ImageButton in the bar close the screen.
        editpasswordNavigationbar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof ImageButton) {
                    finish();
                }
            }
        });

    }

    @OnClick(R.id.editpassword_submit)
    public void onViewClicked() {

        // Checks stop at the first failure, so one message shows per tap; when the new password
        // passes isPassword but the confirmation differs, only the mismatch message appears.
        if (String_.isEmpty(editpasswordOld.getText().toString())) {
            ToastUtils.showShort(EditPasswordActivity.this, "请输入旧密码");
        } else if (String_.isEmpty(editpasswordNew.getText().toString())) {
            ToastUtils.showShort(EditPasswordActivity.this, "请输入新密码");
        } else if (!Validator.isPassword(editpasswordNew.getText().toString())) {
            // The format is checked before the confirmation field, so an invalid new password is
            // reported even when the confirmation is empty.
            DIALOG.toast("密码须由6-12位数字和字母组成");
        } else if (String_.isEmpty(editpasswordConfirm.getText().toString())) {
            ToastUtils.showShort(EditPasswordActivity.this, "请再次输入新密码");
        } else if (!editpasswordConfirm.getText().toString().equals(editpasswordNew.getText().toString())) {
            ToastUtils.showShort(EditPasswordActivity.this, "两次新密码输入不一致");
        } else {
            // Both passwords go as plain form values in one post.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("newPwd", editpasswordNew.getText().toString());
            params.put("oldPwd", editpasswordOld.getText().toString());
            MyOkHttp.get().post(EditPasswordActivity.this, CONFIG_INFO.CONFIG_BASE_URL + "cr/User/updatePwd", params, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    if (response.optInt("code") == 1) {
                        // Session cleanup runs inside the alert callback, so nothing is cleared
                        // until that callback fires.
                        DIALOG.alert("密码修改成功", new CALLBACK<Object>() {
                            @Override
                            public void run(boolean isError, Object result) {
                                // The saved token, the chat login and the request token are all
                                // cleared before LoginActivity opens, so the next requests carry
                                // no old token.
                                CONFIG.set(CONFIG_INFO.CONFIG_USER_TOKEN_SELLER, "");
                                EMClient.getInstance().logout(true);
                                MyOkHttp.setToken("");
                                startActivity(new Intent(EditPasswordActivity.this, LoginActivity.class));
                                // Finishing removes this screen from the back stack.
                                EditPasswordActivity.this.finish();
                            }
                        });
                    } else if (response.optInt("code") == 22 || response.optInt("code") == 23) {
                        // Codes 22 and 23 open LoginActivity but leave this screen open.
                        startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        DIALOG.toast(response.optString("msg"));
                    }
                }

                @Override
                public void onFailure(int statusCode, String error_msg) {
                    // Request failures show the error text, and the fields keep what was typed.
                    DIALOG.toast(error_msg);
                }
            });
        }
    }
}
