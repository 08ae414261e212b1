/*
 * Shows toasts and simple alerts on ACTIVITY.context, which has to be a live activity for the
 * AlertDialog variants to appear.
 */
package com.bravonix.onekit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 提示框，作用于当前界面 ACTIVITY.context
 */
public class DIALOG {

    public static void toast(String msg) {
        Toast.makeText(ACTIVITY.context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void alert(String msg) {
        new AlertDialog.Builder(ACTIVITY.context)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    //点确定后回调 run(false, null)
    public static void alert(String msg, final CALLBACK<Object> callback) {
        new AlertDialog.Builder(ACTIVITY.context)
                .setTitle("提示")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null callback is allowed; the button then only closes the dialog.
                        if (callback != null) {
                            callback.run(false, null);
                        }
                    }
                })
                .show();
    }
}
