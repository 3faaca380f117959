// Stand-in for the common module's HandlerUtils.
package com.m3839.sdk.common.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
