package com.m3839.sdk.pay;

/**
 * A pay channel reports its outcome through it.
 */
public interface PayChannelCallback {
    /**
     * status and resultInfo carry the channel's own status and result text beside the boolean
     * outcome.
     */
    void onResult(boolean isSuccess, String status, String resultInfo);
}
