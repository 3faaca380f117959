// Stand-in for the common module's AppUtils: installed-package checks.
package com.m3839.sdk.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {
    /**
     * The lowest version code of the HYKB app that has the real-name page.
     */
    public static final int HYKB_MIN_VERSION_CODE = 300;

    public static boolean isWeChatAvailable(Context context) {
        return getPackageInfo(context, "com.tencent.mm") != null;
    }

    public static boolean checkHykbVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, "com.xmcy.hykb");
        return info != null && info.getLongVersionCode() >= HYKB_MIN_VERSION_CODE;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
