// Stand-in for the login module's LoginManager (a sign-in service, not rebuilt here): a plain limit dialog.
package com.m3839.sdk.login;

import android.app.AlertDialog;

import com.m3839.sdk.common.base.AbstractManager;

public class LoginManager extends AbstractManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the message with the two buttons on the activity of the last logout; a button only
     * closes the dialog, the codes name what the login module would do.
     */
    public void showLoginLimitDialog(String msg, String left, int leftCode, String right, int rightCode) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setNegativeButton(left, null)
                .setPositiveButton(right, null)
                .setCancelable(false)
                .show();
    }
}
