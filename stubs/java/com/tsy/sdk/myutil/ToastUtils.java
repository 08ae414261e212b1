// Stand-in for ToastUtils of the MyOkHttp library's util package (com.tsy.sdk.myutil).
package com.tsy.sdk.myutil;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
