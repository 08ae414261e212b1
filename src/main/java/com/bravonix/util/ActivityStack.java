/*
 * A process-wide singleton that holds Activities on a stack. Screens are pushed with pushActivity
 * and removed without finishing by popActivity. clearAllActivity finishes every screen still held.
 */
package com.bravonix.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 界面栈
 */
public class ActivityStack {

    private static ActivityStack instance;
    private Stack<Activity> activityStack = new Stack<Activity>();

    public static synchronized ActivityStack getScreenManager() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    //从栈中移除（不结束）
    public void popActivity(Activity activity) {
        // Removes the first equal entry wherever it sits, not only the top one.
        activityStack.remove(activity);
    }

    //结束栈中所有界面
    public void clearAllActivity() {
        // Iterates over a copy after clearing the stack, so popActivity calls made while screens
        // finish do not touch the loop.
        ArrayList<Activity> all = new ArrayList<Activity>(activityStack);
        activityStack.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
