/*
 * Base activity that tints the status bar black and registers each instance with ActivityStack
 * from onCreate to onDestroy. It also keeps a static context pointing at an activity.
 */
package com.bravonix.onekit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bravonix.R;
import com.bravonix.util.ActivityStack;

public class ACTIVITY extends FragmentActivity {

    /**
     * Reassigned in onCreate, onResume, onRestart and onPause, so it holds whichever instance last
     * passed one of those steps.
     */
    public static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_black);
        ActivityStack.getScreenManager().pushActivity(this);
        context=this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        context=this;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        context=this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        context=this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getScreenManager().popActivity(this);
    }


}
