// Stand-in for the login module (a sign-in service, not rebuilt here): signs the user out.
package com.m3839.sdk.login;

import android.app.Activity;

import com.m3839.sdk.common.util.SharedDataUtil;

public class HykbLogin {
    public static void logout(Activity activity) {
        SharedDataUtil.setUser(null, null, null, null);
        LoginManager.getInstance().activity = activity;
    }
}
