// Stand-in for the common module's ConditionUtils: a second tap within 500 ms is a double click.
package com.m3839.sdk.common.util;

import android.os.SystemClock;

public class ConditionUtils {
    private static long lastClickTime = -1000;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
