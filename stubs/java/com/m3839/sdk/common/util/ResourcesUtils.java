// Stand-in for the common module's ResourcesUtils: a drawable's id by its name.
package com.m3839.sdk.common.util;

import android.content.Context;

public class ResourcesUtils {
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
