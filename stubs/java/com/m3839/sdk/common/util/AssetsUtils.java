// Stand-in for the common module's AssetsUtils: whether a module's config asset is present.
package com.m3839.sdk.common.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {
    public static boolean hasConfig(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
