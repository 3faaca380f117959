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

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "9000".equals(resultStatus) ? orderInfo : "");
        result.put("memo", "");
        return result;
    }
}
