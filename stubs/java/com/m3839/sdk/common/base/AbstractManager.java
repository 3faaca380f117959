// Stand-in for the common module's AbstractManager: the activity a module works on.
package com.m3839.sdk.common.base;

import android.app.Activity;

public abstract class AbstractManager {
    protected final String TAG = getClass().getSimpleName();
    public Activity activity;
}
