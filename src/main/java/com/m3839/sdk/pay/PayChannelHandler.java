/*
 * Contract for one pay channel: it starts the payment from popInfo and reports the outcome through
 * callback.
 */
package com.m3839.sdk.pay;

import android.app.Activity;

public interface PayChannelHandler {
    void pay(Activity activity, PayPopInfo popInfo, PayChannelCallback callback);
}
