/*
 * Lets a user reset a password by phone number. getCode asks the server to send a verification
 * code and, on success, starts a countdown that keeps the code button disabled. submitData
 * validates the three inputs, posts code, new password and number to the server, and closes the
 * screen on success. The countdown uses a Timer whose task posts message 1 each second to handler,
 * which decrements second on the main thread and updates the button label until it reaches 0.
 * startTimer and stopTimer share the timer, timertask and second fields, and onDestroy stops the
 * countdown.
 */
package com.bravonix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ForgetPasswordActivity extends ACTIVITY {

    public static String TAG = "ForgetPasswordActivity";
    @Bind(R.id.forget_navigationbar)
    MyNavigationBar forgetNavigationbar;
    @Bind(R.id.forget_username)
    EditText forgetUsername;
    @Bind(R.id.forget_verifyCode)
    EditText forgetVerifyCode;
    @Bind(R.id.forget_getVerifyCode)
    Button forgetGetVerifyCode;
    @Bind(R.id.forget_newPassword)
    EditText forgetNewPassword;
    @Bind(R.id.forget_submit)
    Button forgetSubmit;
    private Timer timer;
    private TimerTask timertask;
    /**
     * Seconds left in the countdown; only startTimer and the handler change it.
     */
    private int second = 60;
    /**
     * Created with the activity on the main thread and bound to its looper, so it can update the
     * button even though ticks start on the timer's own thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The first tick fires at once, so the label starts at (59). After the 60th tick
                // second is 0, and the else branch restores the label, re-enables the button and
                // stops the timer.
                second--;
                if (second > 0) {
                    forgetGetVerifyCode.setText("(" + second + ")重发验证码");
                } else {
                    forgetGetVerifyCode.setText("获取验证码");
                    forgetGetVerifyCode.setBackgroundResource(R.mipmap.common_button_bg);
                    forgetGetVerifyCode.setEnabled(true);
                    // Ends the schedule so no further ticks drive second below 0.
                    stopTimer();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Only an ImageButton in the navigation bar closes the screen; other clicks on the bar are
     * ignored.
     */
    private void initView() {
        forgetNavigationbar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof ImageButton) {
                    finish();
                }
            }
        });

    }

    /**
     * Reached through the debounced listeners set in the view binder; the action is chosen by the
     * clicked view's id.
     */
    @OnClick({R.id.forget_getVerifyCode, R.id.forget_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_getVerifyCode://获取验证码
                getCode();
                break;
            case R.id.forget_submit://提交
                submitData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks once the screen is gone; stopTimer also removes tick messages already
        // queued.
        stopTimer();
    }

    /**
     * 开启发送验证码定时器
     */
    private void startTimer() {
        // Resets the countdown, so each confirmed code request starts again from 60 with a fresh
        // timer; a second confirmation while counting down would otherwise reschedule the task.
        stopTimer();
        second = 60;
        if (timer == null) {
            // A daemon timer thread does not by itself keep the process alive.
            timer = new Timer(true);
        }
        if (timertask == null) {
            timertask = new TimerTask() {
                public void run() {
                    // The task touches no views. It only hands message 1 to handler, which does
                    // the UI work on the main thread.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    Log.e(TAG, "stop");

                }
            };
        }
        if (timer != null && timertask != null) {
            // With zero delay and a 1000 ms period, one tick fires now and then one each second
            // until stopTimer cancels the schedule.
            timer.schedule(timertask, 0, 1000);
        }
    }

    /**
     * 关闭发送验证码定时器
     */
    private void stopTimer() {
        // A cancelled Timer cannot be scheduled again, and a TimerTask can be scheduled only once.
        // Both are therefore cancelled and nulled, so startTimer builds new ones.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timertask != null) {
            timertask.cancel();
            timertask = null;
        }
        // Drops ticks that are queued but not yet handled; they would otherwise still decrement
        // second and change the label after the stop.
        handler.removeMessages(1);
    }

    /**
     * 提交数据
     */
    private void submitData() {
        // Checks run in order (number, code, password), and only the first failing one is
        // reported.
        if (!Validator.isMobile(forgetUsername.getText().toString())) {
            DIALOG.toast("请输入正确的手机号码");
        } else if (String_.isEmpty(forgetVerifyCode.getText().toString())) {

            DIALOG.toast("请输入验证码");
        } else if (!Validator.isPassword(forgetNewPassword.getText().toString())) {
            DIALOG.toast("请输入6-12位密码，包含字母和数字");
        } else {
            // Built only once all three checks pass; the phone number goes as the mobile
            // parameter.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("code", forgetVerifyCode.getText().toString());//验证码
            params.put("newPwd", forgetNewPassword.getText().toString());//新密码
            params.put("mobile", forgetUsername.getText().toString());//注册的电话号码
            MyOkHttp.get().post(this, CONFIG_INFO.CONFIG_BASE_URL + "Register/forgetPwdEdit", params, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    // A code of 1 in the JSON body means success. Any other value shows the
                    // server's msg and keeps the screen open for another try.
                    if (response.optInt("code") == 1) {
                        DIALOG.toast("操作成功");
                        finish();

                    } else {
                        DIALOG.toast(response.optString("msg"));

                    }
                }

                @Override
                public void onFailure(int statusCode, String error_msg) {
                    // On transport or HTTP failure the library's error text is shown and the form
                    // keeps its input.
                    DIALOG.toast(error_msg);
                }
            });


        }
    }


    /**
     * 获取验证码
     */
    private void getCode() {

        // Only emptiness and an exact length of 11 characters are checked here, not
        // Validator.isMobile as in submitData.
        if (String_.isEmpty(forgetUsername.getText().toString()) || !(forgetUsername.getText().toString().length() == 11)) {

            DIALOG.toast("请输入11位手机号码");

        } else {

            // The number is appended to the query string as typed, and no body parameters are
            // passed.
            MyOkHttp.get().get(this, CONFIG_INFO.CONFIG_BASE_URL + "Register/forgetPwdGetCode?mobile=" + forgetUsername.getText().toString(), null, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    if (response.optInt("code") == 1) {
                        // The countdown starts only after the server confirms with code 1. The
                        // button is disabled here and re-enabled by handler when second reaches 0.
                        startTimer();
                        forgetGetVerifyCode.setBackgroundResource(R.mipmap.button_bg_gray);
                        forgetGetVerifyCode.setEnabled(false);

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


    }
}
