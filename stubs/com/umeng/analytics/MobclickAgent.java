package com.umeng.analytics;

import android.content.Context;

/** Stand-in for the analytics SDK: records nothing. */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
