/*
 * Receives a pay channel's outcome, which may arrive on any thread, and replays it on the main
 * thread against the shared PayPlatformHandler. Status "9001" only shows resultInfo in the
 * handler's description view and sets needOrderQuery so polling can resume later. Every other
 * status is parsed as an int, reported to the listener and sent as a pay notify, with 1000 sent as
 * "ok".
 */
package com.m3839.sdk.pay;

import android.text.TextUtils;

import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.LogUtils;

public class PayPlatformStatusCallback implements PayChannelCallback {
    public final PayPlatformHandler payPlatform;

    public PayPlatformStatusCallback(PayPlatformHandler platform) {
        this.payPlatform = platform;
    }

    @Override
    public void onResult(boolean isSuccess, final String status, final String resultInfo) {
        LogUtils.i("PayPlatformHandler", "doPay onResult success:" + isSuccess
                + ",status:" + status + ",resultInfo:" + resultInfo);

        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals(status, "9001")) {
                    payPlatform.descView.setText(resultInfo);
                    payPlatform.needOrderQuery = true;
                    return;
                }

                // 状态切换到主线程通知
                int statusCode = Integer.parseInt(status);
                payPlatform.notifyPayResult(statusCode, resultInfo);
                ((PayNotifyPresenter) payPlatform.notifyPresenter).sendPayNotify(payPlatform.orderId,
                        statusCode == 1000 ? "ok" : resultInfo);
            }
        });
    }


}
