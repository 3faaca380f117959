// Stand-in for the common module's VerifyUtils: the MD5 sign of a request's fields and key.
package com.m3839.sdk.common.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VerifyUtils {
    public static String getVerifySign(String gameId, String userId, String path, String time, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    (gameId + userId + path + time + key).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
