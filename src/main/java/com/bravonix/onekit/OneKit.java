/*
 * Converts dp values to pixels using the screen density.
 */
package com.bravonix.onekit;

import android.content.Context;

/**
 * 杂项工具
 */
public class OneKit {

    public static int dipToPx(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: density 1.5 and dip 3 give 4.5 + 0.5 =
        // 5.
        return (int) (dip * density + 0.5f);
    }
}
