/*
 * Posts a pay/notify request with the game id, the given order id and content, and a fixed version
 * string. The reply goes to a DefaultHttpRequestListener, so sendPayNotify gives its caller no
 * result.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.listener.DefaultHttpRequestListener;

import java.util.HashMap;

public class PayNotifyPresenter implements PayBasePresenter {
    public PayNotifyView view;
    public PayBaseModel model;

    public PayNotifyPresenter(PayNotifyView view) {
        this.view = view;
        this.model = new EmptyPayModel();
    }

    public void sendPayNotify(String orderId, String content) {
        DefaultHttpRequestListener httpListener = new DefaultHttpRequestListener();
        String gameId = CommonMananger.getInstance().getGameId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("orderId", orderId);
        params.put("content", content);
        // The version sent is the literal in code, not a value read from the app.
        params.put("version", "1.2.0.0");
        GlobalManager.getInstance().getHttpManager().requestPost(GlobalManager.getInstance().getApiConfig().apiSDK3839Host().url + "pay/notify", params, PayApiHelper.getHeaders(), httpListener);
    }
}
