// Stand-in for the common module's SimpleHttpRequestListener: hands the reply on as onResult / onError.
package com.m3839.sdk.common.http.listener;

import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONException;

public abstract class SimpleHttpRequestListener implements OnHttpRequestListener {

    public abstract void onResult(String response) throws JSONException;

    public abstract void onError(int code, String msg);

    @Override
    public void onResponseSuccess(String responseStr) {
        try {
            onResult(responseStr);
        } catch (JSONException e) {
            LogUtils.i("SimpleHttpRequestListener", "bad reply: " + e);
        }
    }

    @Override
    public void onResponseError(int code, String msg) {
        onError(code, msg);
    }
}
