package com.m3839.sdk.pay;

/**
 * Callers cast it to PayPlatformStatusCallback.
 */
public interface PayResultCallback2 {
    void onResult(boolean isSuccess, String status, String resultInfo);
}
