/*
 * Signs a user in. submitData posts phone number and password to the login endpoint, and on a
 * success code logs into the chat client with the trimmed number. setData then caches the profile,
 * loads chat groups and conversations, stores the username and token, and closes the screen.
 * onCreate first clears the stored token and resets the HTTP client's token. The loading indicator
 * shown before the request is hidden on every path that ends the attempt.
 */
package com.bravonix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravonix.R;
import com.bravonix.onekit.ACTIVITY;
import com.bravonix.onekit.APP;
import com.bravonix.onekit.CONFIG;
import com.bravonix.onekit.DIALOG;
import com.bravonix.onekit.LOADING;
import com.bravonix.onekit.String_;
import com.bravonix.uc.MyNavigationBar;
import com.bravonix.util.ActivityStack;
import com.bravonix.util.CONFIG_INFO;
import com.bravonix.util.ChatUserInfoHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.bravonix.onekit.ACache;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends ACTIVITY {


    @Bind(R.id.login_navigationbar)
    MyNavigationBar loginNavigationbar;
    @Bind(R.id.login_username)
    EditText loginUsername;
    @Bind(R.id.login_password)
    EditText loginPassword;
    @Bind(R.id.login_submit)
    Button loginSubmit;
    @Bind(R.id.login_forget)
    Button loginForget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ButterKnife.bind(this);

        // Because the token is cleared first, requests sent from here on carry the empty token
        // until setData stores a new one.
        CONFIG.set(CONFIG_INFO.CONFIG_USER_TOKEN_SELLER, "");
        MyOkHttp.setToken(CONFIG.get(CONFIG_INFO.CONFIG_USER_TOKEN_SELLER));
        // Prefills the stored username, which setData writes after a login; an empty stored value
        // leaves the field blank.
        loginUsername.setText(String_.isEmpty(CONFIG.get(CONFIG_INFO.CONFIG_USER_USERNAME_SELLER)) ? "" : CONFIG.get(CONFIG_INFO.CONFIG_USER_USERNAME_SELLER));
        initView();
    }

    private void initView() {

        // Tells the bar's controls apart by type: an ImageButton closes the screen and a Button
        // opens registration.
        loginNavigationbar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v instanceof ImageButton) {
                    finish();

                }
                if (v instanceof Button) {
                    startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                }
            }
        });
    }


    /**
     * Reached through the debounced listeners from the view binder.
     */
    @OnClick({R.id.login_submit, R.id.login_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_submit:
                APP.closeKeyboard(this);
                submitData();
                break;
            case R.id.login_forget:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears every activity in ActivityStack and returns false without calling
        // super.onKeyDown, so the default handling there is skipped for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听返回键
            ActivityStack.getScreenManager().clearAllActivity();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void submitData() {

        // No input checks are made before sending. The indicator stays up until a server response
        // or a chat callback hides it.
        LOADING.loading();
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("username", loginUsername.getText().toString());//手机号码
        params.put("password", loginPassword.getText().toString());//密码
        // The fixed user type "2" is sent with every login from this screen.
        params.put("userType", "2");//用户类型
        MyOkHttp.get().post(this, CONFIG_INFO.CONFIG_BASE_URL + "Login/index", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(final int statusCode, final JSONObject response) {
                // Code 1 means the server accepted the credentials. setData runs only from the
                // chat callbacks, so the new token is stored after the chat result.
                if (response.optInt("code") == 1) {
                    // The chat account id is the trimmed phone number, and setData stores the
                    // same trimmed text as chatId and username.
                    EMClient.getInstance().login(loginUsername.getText().toString().trim(),
                            "<chat-password>", new EMCallBack() {
                                @Override
                                public void onSuccess() {
                                    Log.i("lf", "登录成功");
                                    LOADING.hide();  //隐藏加载动画
                                    setData(response.optJSONObject("data")); //缓存

                                }

                                @Override
                                public void onError(final int i, final String s) {
                                    Log.i("lf", "登录失败" + i + " , " + s);
                                    LOADING.hide();
                                    // Error code 200 is handled like success and caches the data.
                                    // Any other chat error hides the indicator and leaves the
                                    // screen open with no message.
                                    if (i == 200) {
                                        setData(response.optJSONObject("data")); //缓存
                                    }

                                }

                                @Override
                                public void onProgress(final int i, final String s) {

                                }
                            });

                } else {
                    // A rejected login shows the server's msg in an alert and keeps the screen
                    // open.
                    LOADING.hide();
                    DIALOG.alert(response.optString("msg"));

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                LOADING.hide();
                DIALOG.toast(error_msg);
            }
        });
    }

    private void setData(JSONObject data) {

        // data is the login response's data object; its nickName and header become the cached
        // profile's nickName and avatarUrl.
        ACache mcache = ACache.get(LoginActivity.this);   // 获得缓存对象
        JSONObject info = new JSONObject();
        // JSONObject.put declares a checked JSONException, which is caught and ignored here. If a
        // put fails, that key and any later ones are left out of the cached profile.
        try {
            info.put("nickName", data.optString("nickName"));
            info.put("chatId", loginUsername.getText().toString().trim());  //环信用户名
            info.put("avatarUrl", data.optString("header"));

        } catch (Exception e) {

        }
        // Stored under ChatUserInfoHelper's myInfoCacheKey.
        mcache.put(ChatUserInfoHelper.myInfoCacheKey, info);
        // Loads the signed-in account's groups and conversations into the chat client.
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        CONFIG.set(CONFIG_INFO.CONFIG_USER_USERNAME_SELLER, loginUsername.getText().toString().trim());
        // The token is saved and handed to MyOkHttp before finish, so later requests carry it.
        CONFIG.set(CONFIG_INFO.CONFIG_USER_TOKEN_SELLER, data.optString("token"));
        MyOkHttp.setToken(data.optString("token"));
        finish();
    }

}
