/*
 * Holds one modal, non-cancelable progress dialog in a static field, shown over ACTIVITY.context.
 * loading() always hides the previous dialog first, so at most one is referenced, and hide() is
 * the only way to close it.
 */
package com.bravonix.onekit;

import android.app.ProgressDialog;

/**
 * 模态加载框，作用于当前界面 ACTIVITY.context
 */
public class LOADING {

    private static ProgressDialog dialog;

    public static void loading() {
        hide();
        dialog = new ProgressDialog(ACTIVITY.context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next loading() starts fresh.
        dialog = null;
    }
}
