/*
 * Registers an account by phone number in two steps. A verify-code request is sent first, then a
 * submit with the number, the code and the password, both going to the server at CONFIG_BASE_URL.
 * A successful code request starts a 60-second countdown: a Timer thread posts what == 1 every
 * second to handler, which updates the button on the main thread and re-enables it at zero.
 * startTimer and stopTimer share timer, timertask and second, and onDestroy also calls stopTimer
 * so that no ticks reach a finished screen. Submission checks the fields locally before any
 * network call and closes the screen when the server answers code 1.
 */
package com.bravonix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

/**
 * 商家注册
 */
public class RegisterActivity extends ACTIVITY {

    // 绑定的字段不能是 private，ViewBinder 直接赋值
    @Bind(R.id.register_navigationbar)
    MyNavigationBar registerNavigationbar;
    @Bind(R.id.register_username)
    EditText registerUsername;
    @Bind(R.id.register_verifyCode)
    EditText registerVerifyCode;
    @Bind(R.id.register_getVerifyCode)
    Button registerGetVerifyCode;
    @Bind(R.id.register_password)
    EditText registerPassword;
    @Bind(R.id.register_submit)
    Button registerSubmit;

    /**
     * startTimer rebuilds both and stopTimer drops both, because a cancelled Timer or TimerTask
     * cannot be scheduled again.
     */
    private Timer timer;
    private TimerTask timertask;
    /**
     * Seconds left. handleMessage decrements before it displays, so the first tick, which is sent
     * at once, shows 59.
     */
    private int second = 60;
    /**
     * 倒计时，每秒一次 what == 1，在主线程改按钮
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Trace: ticks at 0 s, 1 s and onward give 59, 58 and so on; the tick at 59 s
                // brings second to 0 and takes the restore branch.
                second--;
                if (second > 0) {
                    registerGetVerifyCode.setText("(" + second + ")重发验证码");
                } else {
                    registerGetVerifyCode.setText("获取验证码");
                    registerGetVerifyCode.setBackgroundResource(R.mipmap.common_button_bg);
                    registerGetVerifyCode.setEnabled(true);
                    // stopTimer also removes queued what == 1 messages, so no late tick can drive
                    // second below zero and run the restore branch again.
                    stopTimer();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        registerNavigationbar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof ImageButton) {
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.register_getVerifyCode, R.id.register_submit})
    public void onViewClicked(View view) {
        // Both bound buttons arrive here through the ViewBinder; any other id falls through the
        // switch and nothing happens.
        switch (view.getId()) {
            case R.id.register_getVerifyCode://获取验证码
                getCode();
                break;
            case R.id.register_submit://注册
                submitData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the countdown so that the timer thread stops posting to handler after the screen is
        // destroyed.
        stopTimer();
    }

    /**
     * 开启发送验证码定时器
     */
    private void startTimer() {
        // Clears any earlier countdown first, so a second successful request restarts from 60
        // rather than running two timers.
        stopTimer();
        second = 60;
        if (timer == null) {
            // The true argument makes the timer thread a daemon, so it does not keep the process
            // alive.
            timer = new Timer(true);
        }
        if (timertask == null) {
            timertask = new TimerTask() {
                public void run() {
                    // Runs on the timer thread and only posts to handler, because the button may
                    // be changed only on the main thread.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            };
        }
        // Zero delay and then every 1000 ms, so the first tick fires immediately.
        timer.schedule(timertask, 0, 1000);
    }

    /**
     * 关闭发送验证码定时器
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timertask != null) {
            timertask.cancel();
            timertask = null;
        }
        // Cancelling the timer does not remove messages that were already posted, so pending ticks
        // are dropped here as well.
        handler.removeMessages(1);
    }

    /**
     * 提交注册
     */
    private void submitData() {
        // The checks run in order and stop at the first failure, so only one toast appears; a bad
        // phone number, for example, hides any password problem.
        if (!Validator.isMobile(registerUsername.getText().toString())) {
            DIALOG.toast("请输入正确的手机号码");
        } else if (String_.isEmpty(registerVerifyCode.getText().toString())) {
            DIALOG.toast("请输入验证码");
        } else if (!Validator.isPassword(registerPassword.getText().toString())) {
            DIALOG.toast("请输入6-12位密码，包含字母和数字");
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("mobile", registerUsername.getText().toString());//手机号码
            params.put("code", registerVerifyCode.getText().toString());//验证码
            params.put("password", registerPassword.getText().toString());//密码
            params.put("userType", "2");//用户类型
            MyOkHttp.get().post(this, CONFIG_INFO.CONFIG_BASE_URL + "Register/index", params, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    // The server's code field decides the outcome; any value other than 1 shows
                    // the server's msg and leaves the screen open.
                    if (response.optInt("code") == 1) {
                        DIALOG.toast("操作成功");
                        finish();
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

    /**
     * 获取验证码
     */
    private void getCode() {
        // Only emptiness and a length of 11 are checked here, not Validator.isMobile as on submit,
        // so any 11 characters pass to the server.
        if (String_.isEmpty(registerUsername.getText().toString()) || !(registerUsername.getText().toString().length() == 11)) {
            DIALOG.toast("请输入11位手机号码");
        } else {
            MyOkHttp.get().get(this, CONFIG_INFO.CONFIG_BASE_URL + "Register/getCode?mobile=" + registerUsername.getText().toString(), null, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    if (response.optInt("code") == 1) {
                        // 服务器发出验证码后才开始倒计时
                        startTimer();
                        // The button is greyed and disabled only after the server confirms;
                        // handleMessage re-enables it when the count reaches 0.
                        registerGetVerifyCode.setBackgroundResource(R.mipmap.button_bg_gray);
                        registerGetVerifyCode.setEnabled(false);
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
