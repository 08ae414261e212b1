package com.bravonix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bravonix.activity.LoginActivity;
import com.bravonix.activity.MainActivity;

import com.bravonix.server.SellerServer;
import com.bravonix.util.CONFIG_INFO;
import com.hyphenate.chat.EMClient;
import com.tsy.sdk.myokhttp.MyOkHttp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the seller server stand-in for each test, points both server settings at it, and gives
 * the tests a way to wait for server answers and to follow the screens an activity opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String SELLER = "13800000000";
    protected static final String PASSWORD = "abc123";

    protected SellerServer server;
    /** The screens next and open built; a countdown's Timer would tick on into a later test. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() {
        server = SellerServer.start();
        CONFIG_INFO.CONFIG_BASE_URL = server.baseUrl();
        CONFIG_INFO.CONFIG_VERSION_URL = server.baseUrl() + "apk/seller_version.php?version=";
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The chat stand-in and MyOkHttp keep static state, which outlives a test.
        ReflectionHelpers.setStaticField(EMClient.class, "instance", new EMClient());
        MyOkHttp.setToken("");
    }

    @After
    public void stopServer() {
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        server.stop();
    }

    /** Idles the main looper until the condition holds: OkHttp's answers come from its threads. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("condition not met");
    }

    /** Lets the requests in flight answer when there is nothing to wait for. */
    protected void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Logs the seeded seller in on the server and stores the token where LoginActivity puts it. */
    protected String signIn() throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + "Login/index")
                .post(new FormBody.Builder().add("username", SELLER).add("password", PASSWORD)
                        .add("userType", "2").build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        String token = new JSONObject(body).getJSONObject("data").getString("token");
        RuntimeEnvironment.getApplication().getSharedPreferences("CONFIG", Context.MODE_PRIVATE).edit()
                .putString(CONFIG_INFO.CONFIG_USER_USERNAME_SELLER, SELLER)
                .putString(CONFIG_INFO.CONFIG_USER_TOKEN_SELLER, token).commit();
        MyOkHttp.setToken(token);
        return token;
    }

    /** Starts the activity that `from` opened last, as the system would. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return built(Robolectric.buildActivity(type, intent));
    }

    protected <T extends Activity> T open(Class<T> type) {
        return built(Robolectric.buildActivity(type));
    }

    private <T extends Activity> T built(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Starts the app with no token: the home request answers 22 and login opens. */
    protected LoginActivity loginScreen() throws Exception {
        MainActivity main = open(MainActivity.class);
        settle();
        return next(main, LoginActivity.class);
    }

    /** The message of the latest alert dialog, "" when none has shown. */
    protected String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** A finger drawn over a list from one height to another, as a user scrolls it. */
    protected static void drag(View list, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    protected void logIn(Activity login, String mobile, String password) {
        type(login, R.id.login_username, mobile);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_submit).performClick();
    }

    /** The device's side of the camera: storage mounted, and a media store that answers a file with a content uri. */
    protected void cameraDevice() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ContentProvider media = new ContentProvider() {
            public Bundle call(String method, String arg, Bundle extras) {
                Bundle out = new Bundle();
                out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
                return out;
            }
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        media.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal("media", media);
    }
}
