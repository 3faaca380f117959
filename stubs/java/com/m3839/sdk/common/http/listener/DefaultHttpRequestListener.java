// Stand-in for the common module's DefaultHttpRequestListener: logs the reply.
package com.m3839.sdk.common.http.listener;

import com.m3839.sdk.common.util.LogUtils;

public class DefaultHttpRequestListener implements OnHttpRequestListener {
    @Override
    public void onResponseSuccess(String responseStr) {
        LogUtils.i("DefaultHttpRequestListener", responseStr);
    }

    @Override
    public void onResponseError(int code, String msg) {
        LogUtils.i("DefaultHttpRequestListener", code + ":" + msg);
    }
}
