// Stand-in for the common module's ToastUtil.
package com.m3839.sdk.common.util;

import android.content.Context;
import android.widget.Toast;

import com.m3839.sdk.common.CommonMananger;

public class ToastUtil {
    public static void showToast(String msg) {
        showToast(CommonMananger.getInstance().getContext(), msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
