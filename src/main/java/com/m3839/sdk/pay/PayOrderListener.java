/*
 * Parses an order reply into a BaseBean holding only code and msg and passes it to the wrapped
 * listener. Error statuses go to loadFailure unchanged. Every parsed reply reaches loadSuccess
 * whatever its code, so the wrapped listener has to branch on the code itself.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderListener extends SimpleHttpRequestListener {

    public final OnRequestListener listener;

    public PayOrderListener(EmptyPayModel payModel, OnRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(String content) throws JSONException {
        // A missing code or msg becomes 0 or an empty string; malformed JSON throws JSONException
        // out of onResult.
        JSONObject obj = new JSONObject(content);
        BaseBean response = new BaseBean();
        response.setCode(obj.optInt("code"));
        response.setMsg(obj.optString("msg"));
        LogUtils.i("PayOrderModel", "code:" + response.getCode() + ":" + response.getMsg());
        if (listener != null) {
            listener.loadSuccess(response);
        }
    }

    @Override
    public void onError(int status, String msg) {
        LogUtils.i("PayOrderModel", "paySearch onResponseError code:" + status + ",msg:" + msg);
        if (listener != null) {
            listener.loadFailure(status, msg);
        }
    }
}
