// Stand-in for the common module's EncryptHelper.
package com.m3839.sdk.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncryptHelper {
    public static String b64Encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
