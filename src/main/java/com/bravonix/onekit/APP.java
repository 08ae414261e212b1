/*
 * Static helpers for the current screen: closeKeyboard hides the soft keyboard for whichever view
 * has focus, and callPhone opens the dialer through ACTIVITY.context, which must already be set.
 */
package com.bravonix.onekit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘与拨号
 */
public class APP {

    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //打开拨号界面
    public static void callPhone(String phone) {
        // ACTION_DIAL only fills the number into the dialer; the user still has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        ACTIVITY.context.startActivity(intent);
    }
}
