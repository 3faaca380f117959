// Stand-in for the common module's HTTP listener: the body of a 200 reply, or the status and text.
package com.m3839.sdk.common.http.listener;

public interface OnHttpRequestListener {
    void onResponseSuccess(String responseStr);

    void onResponseError(int code, String msg);
}
