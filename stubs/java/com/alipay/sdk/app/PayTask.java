// Stand-in for the Alipay SDK's PayTask (billing, not rebuilt here): answers unpaid (6001, cancelled)
// unless a test's own call sets another status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the status the next payments answer with.
     */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * Returns at once without a pay screen; Alipay's payV2 blocks while the player pays.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // An order string without its trade number is malformed (4001).
        String status = orderInfo != null && orderInfo.contains("out_trade_no=") ? resultStatus : "4001";
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? orderInfo : "");
        result.put("memo", "");
        return result;
    }
}
