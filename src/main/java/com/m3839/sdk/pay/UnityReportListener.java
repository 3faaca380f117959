/*
 * Logs the response or error of the unityCallBackReport request under the PayApiHelper tag;
 * nothing else acts on the result.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.LogUtils;

public class UnityReportListener implements OnHttpRequestListener {
    @Override
    public void onResponseSuccess(String responseStr) {
        LogUtils.i("PayApiHelper", "unityCallBackReport:" + responseStr);
    }

    @Override
    public void onResponseError(int code, String msg) {
        LogUtils.i("PayApiHelper", "unityCallBackReport code:" + code + ",msg:" + msg);
    }
}
