/*
 * A singleton that requests all permissions declared in the manifest. Before API 23, or if the
 * package info cannot be read, the list stays empty and the action is granted at once. Otherwise
 * the missing permissions are requested with request code 1, and the action waits in
 * pendingActions. The waiting actions are answered only when the caller forwards the system's
 * result arrays to notifyPermissionsChange.
 */
package com.bravonix.util.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：申请清单中声明的权限
 */
public class PermissionsManager {

    private static PermissionsManager instance;
    /**
     * Actions waiting for the next permission result; emptied by each non-empty
     * notifyPermissionsChange.
     */
    private List<PermissionsResultAction> pendingActions = new ArrayList<PermissionsResultAction>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        String[] permissions = null;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            permissions = info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        List<String> needed = new ArrayList<String>();
        if (permissions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                // Only permissions not yet granted are requested, so repeat calls ask only for
                // what is still missing.
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    needed.add(permission);
                }
            }
        }
        // Nothing to request: the action runs synchronously and is never queued.
        if (needed.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        if (action != null) {
            pendingActions.add(action);
        }
        // Uses the activity's own request; its result callback must reach notifyPermissionsChange.
        activity.requestPermissions(needed.toArray(new String[needed.size()]), 1);
    }

    //把申请结果告诉等待中的回调
    public void notifyPermissionsChange(String[] permissions, int[] results) {
        if (permissions.length == 0) {
            // The queued actions stay queued for the next result.
            return; // 申请被中断
        }
        List<PermissionsResultAction> actions = new ArrayList<PermissionsResultAction>(pendingActions);
        // Cleared before the callbacks run, so an action that requests again is queued for the
        // following result.
        pendingActions.clear();
        for (PermissionsResultAction action : actions) {
            boolean allGranted = true;
            // permissions and results are read index by index and must have the same length.
            for (int i = 0; i < permissions.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    // Each denied permission gets its own callback; with a granted camera
                    // permission and a denied storage permission, the action gets one onDenied and
                    // no onGranted.
                    action.onDenied(permissions[i]);
                }
            }
            if (allGranted) {
                action.onGranted();
            }
        }
    }
}
