/*
 * Covers the home screen's start-up work: the seller header and star rating loaded with a session,
 * logout, the version check offering and installing a newer package, and the runtime permission
 * request with its answer. Private fields of the star bar and the permission manager are read by
 * reflection to check state that no view shows.
 */
package com.bravonix.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravonix.AppTest;
import com.bravonix.R;
import com.bravonix.util.runtimepermissions.PermissionsManager;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainStartTest extends AppTest {

    @Test
    public void homeHeaderWithTokenAndLoginWithout() throws Exception {
        loginScreen();
        signIn();
        final MainActivity main = open(MainActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) main.findViewById(R.id.scoreTV)).getText().toString().equals("4.5分");
            }
        });
        assertEquals("鑫源汽配", ((TextView) main.findViewById(R.id.sellername)).getText().toString());
        // The star bar keeps its mark in a private field, read by name; a grade of 4.5 shows as
        // 4.5分 and as a mark of 4.5.
        assertEquals(4.5f, (float) ReflectionHelpers.getField(main.findViewById(R.id.starbar), "starMark"), 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) main.findViewById(R.id.home_image)).getDrawable() != null;
            }
        });
        // a seller with no grade yet
        server.state().getJSONArray("users").getJSONObject(0).put("grade", "");
        final MainActivity ungraded = open(MainActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) ungraded.findViewById(R.id.scoreTV)).getText().toString().equals("分");
            }
        });
        // An empty grade leaves only the unit 分 and a mark of 0.
        assertEquals(0f, (float) ReflectionHelpers.getField(ungraded.findViewById(R.id.starbar), "starMark"), 0);
        // leaving before the header arrives
        synchronized (server) {
            // The screen is destroyed while the server lock is held, so the header answer can come
            // only after the screen is gone; settle then lets that late answer arrive.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        settle();
    }

    @Test
    public void logoutFromHome() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return EMClient.getInstance().isConnected();
            }
        });
        main.findViewById(R.id.home_logout).performClick();
        // Logout clears the chat user at once, before the login screen opens.
        assertNull(EMClient.getInstance().getCurrentUser());
        next(main, LoginActivity.class);
    }

    @Test
    public void versionCheckOffersNewerVersionAndInstallsIt() throws Exception {
        open(MainActivity.class);
        settle();
        // With no newer version published, no alert is shown, which alert() reports as an empty
        // string.
        assertEquals("", alert());
        File apk = File.createTempFile("seller", ".apk");
        Files.write(apk.toPath(), "new apk".getBytes());
        // The published package holds a short marker text, so the downloaded copy can be compared
        // byte for byte.
        server.publishVersion("1.1", apk.getPath());
        open(MainActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return alert().equals("发现新版本，是否立即更新？");
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The install intent is started on the application and may follow other starts, so started
        // intents are drained until one with ACTION_VIEW appears.
        final Intent[] install = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
                    install[0] = intent;
                }
                return install[0] != null;
            }
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File saved = new File(install[0].getData().getPath());
        // The package is saved under crseller in external storage, with the published file's name.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "crseller/" + apk.getName()), saved);
        assertEquals("new apk", new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void asksForUngrantedPermissionsAndTakesTheAnswer() throws Exception {
        // CALL_PHONE is granted beforehand, so it must be missing from the request while CAMERA is
        // included.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = open(MainActivity.class);
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        List<String> list = Arrays.asList(asked);
        assertTrue(list.contains(Manifest.permission.CAMERA));
        assertFalse(list.contains(Manifest.permission.CALL_PHONE));
        // The permission manager's private pending list holds the action waiting for the answer;
        // it must empty once every asked permission is granted.
        List<?> pending = ReflectionHelpers.getField(PermissionsManager.getInstance(), "pendingActions");
        assertFalse(pending.isEmpty());
        int[] results = new int[asked.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Request code 1 with every result granted is passed straight to the callback, as the
        // system would deliver it.
        main.onRequestPermissionsResult(1, asked, results);
        assertTrue(pending.isEmpty());
        // A fresh home screen asks for nothing once all permissions are held.
        assertNull(shadowOf(open(MainActivity.class)).getLastRequestedPermission());
    }
}
