/*
 * Parses the pay config HTTP response into a PayConfigResponse and hands it to an
 * OnRequestListener. Only code 1000 fills the PayConfig fields; code 2102 replaces the message,
 * and any other code passes an empty PayConfig. Every parsed response goes to loadSuccess, so the
 * receiver must check the code; only request errors reach loadFailure.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayConfigListener extends SimpleHttpRequestListener {

    /**
     * Only this listener is kept; the PayModelImpl passed to the constructor is not stored.
     */
    public final OnRequestListener listener;

    public PayConfigListener(PayModelImpl payModel, OnRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(String response) throws JSONException {
        LogUtils.i("PayConfigModel", "payConfig Success response:" + response);
        // A body that is not valid JSON throws JSONException out of onResult.
        JSONObject res = new JSONObject(response);
        PayConfigResponse result = new PayConfigResponse();
        // optInt yields 0 when code is missing, which falls to the default branch.
        result.setCode(res.optInt("code"));
        result.setMsg(res.optString("msg"));
        LogUtils.i("PayConfigModel", "code:" + result.getCode() + ":" + result.getMsg());
        // The PayConfig is attached before the switch, so every branch delivers a non-null data
        // object, with fields left null unless the code is 1000.
        PayConfig data = new PayConfig();
        result.setData(data);
        JSONObject dataJson = res.optJSONObject("data");
        switch (result.getCode()) {
            case 1000:
                data.moneyRate = dataJson.optString("moneyRate");
                data.moneyName = dataJson.optString("moneyName");
                data.contact = dataJson.optString("contact");
                // A missing array leaves channels null rather than empty; optString turns each
                // element into a string, so ["alipay", "wechatH5"] gives a two-item list.
                JSONArray channelsArray = dataJson.optJSONArray("channels");
                if (channelsArray != null) {
                    data.channels = new ArrayList<>();
                    int length = channelsArray.length();
                    for (int i = 0; i < length; i++) {
                        data.channels.add(channelsArray.optString(i));
                    }
                }
                JSONArray retriesArray = dataJson.optJSONArray("retries");
                if (retriesArray != null) {
                    data.retries = new ArrayList<>();
                    int length = retriesArray.length();
                    for (int i = 0; i < length; i++) {
                        data.retries.add(retriesArray.optString(i));
                    }
                }
                listener.loadSuccess(result);
                break;
            // Maintenance: the message is swapped for maintenanceContent, which is empty if the
            // key or the data object is absent.
            case 2102:
                String content = dataJson != null ? dataJson.optString("maintenanceContent") : "";
                if (listener != null) {
                    result.setMsg(content);
                    listener.loadSuccess(result);
                }
                break;
            default:
                // For example code 1001 reaches loadSuccess with its message and a PayConfig whose
                // fields are all null.
                if (listener != null) {
                    listener.loadSuccess(result);
                }
                break;
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.loadFailure(code, msg);
        }
    }
}
