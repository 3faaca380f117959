/*
 * Runs an Alipay payment on a new thread and turns the SDK's result map into one
 * PayChannelCallback call. The runnable passes popInfo.tip.label to PayTask.payV2 as the order
 * string and reads resultStatus, result and memo from the returned map. It reports success only
 * when the status equals 9000, with a fixed message for each status it lists. The callback runs on
 * that worker thread, not on the caller's thread.
 */
package com.m3839.sdk.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayHandler implements PayChannelHandler {

    @Override
    public void pay(Activity activity, PayPopInfo popInfo, PayChannelCallback callback) {
        // payV2 waits for the payment to end, so the work runs on its own thread instead of the
        // caller's.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(popInfo.tip.label, true);
                Log.i("msp", result.toString());

                // resultStatus starts null and the others start empty, so a key missing from the
                // map leaves its default.
                String resultStatus = null, resultInfo = "", memo = "";
                for (String key : result.keySet()) {
                    if (TextUtils.equals(key, "resultStatus")) {
                        resultStatus = result.get(key);
                    } else if (TextUtils.equals(key, "result")) {
                        resultInfo = result.get(key);
                    } else if (TextUtils.equals(key, "memo")) {
                        memo = result.get(key);
                    }
                }

                // TextUtils.equals accepts null, so a map without resultStatus gives false here.
                boolean paySuccess = TextUtils.equals(resultStatus, "9000");
                String message = "";
                // A status that is not listed leaves message empty, but the raw status is still
                // passed to the callback.
                switch (resultStatus) {
                    case "8000":
                        message = "支付结果确认中";
                        break;
                    case "4000":
                        message = "系统异常";
                        break;
                    case "4001":
                        message = "数据格式不正确";
                        break;
                    case "6001":
                        message = "取消支付操作";
                        break;
                    case "9000":
                        message = "支付成功";
                        break;
                    default:
                        break;
                }
                callback.onResult(paySuccess, resultStatus, message);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
