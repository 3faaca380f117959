/*
 * Creates a pay order by posting pay/submit and turns the JSON reply into a PayInfoResponse with a
 * new PayPopInfo attached as data. The request is signed over the game id, user id, path and a
 * millisecond time. It carries the PayInfo order fields plus the chosen payType. The reply code
 * decides what goes into data: 2102 replaces the message with maintenance text, and 2106 fills the
 * popup hint, footer, link and buttons. 1000 fills the order id, the pay channel and one
 * channel-specific parameter, and other codes pass through with data unfilled. SubmitPayPresenter
 * then branches on the same codes.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.bean.PopButtonInfo;
import com.m3839.sdk.common.bean.PopLinkInfo;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.model.AbstractModel;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.common.util.VerifyUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaySubmitModel extends AbstractModel<IPaySubmitPresenter> implements IPaySubmitModel {

    public PaySubmitModel(IPaySubmitPresenter presenter) {
        super(presenter);
    }

    @Override
    public void submitPay(PayInfo payInfo, String payType, OnRequestListener<PayInfoResponse> listener) {
        // The listener captures listener, so every outcome of the request, success or error,
        // reaches the caller through it.
        SimpleHttpRequestListener httpListener = new SimpleHttpRequestListener() {
            @Override
            public void onResult(String content) throws JSONException {
                // Malformed JSON throws JSONException here, before any listener call.
                JSONObject obj = new JSONObject(content);
                PayInfoResponse response = new PayInfoResponse();
                response.setCode(obj.optInt("code"));
                response.setMsg(obj.optString("msg"));
                LogUtils.i(TAG, "code:" + response.getCode() + ":" + response.getMsg());
                PayPopInfo data = new PayPopInfo();
                response.setData(data);
                // May be null: 2102 and 2106 then read it as an empty object, 1000 fills nothing.
                JSONObject jsonObj = obj.optJSONObject("data");

                switch (response.getCode()) {
                    case 2102:
                        //当前系统服务维护中
                        String maintenanceContent = jsonObj != null ? jsonObj.optString("maintenanceContent") : "";
                        if (listener != null) {
                            // The server's msg is overwritten, so the caller reads the maintenance
                            // text from getMsg.
                            response.setMsg(maintenanceContent);
                            listener.loadSuccess(response);
                        }
                        break;
                    case 2106:
                        // An empty object lets the optString calls below return empty strings
                        // without a null check on each.
                        if (jsonObj == null) {
                            jsonObj = new JSONObject();
                        }
                        data.hint = jsonObj.optString("tips");
                        //弹窗文本
                        data.footer = jsonObj.optString("content");
                        // Without a link object, data.link is left as it was.
                        JSONObject linkObj = jsonObj.optJSONObject("link");
                        if (linkObj != null) {
                            String linkName = linkObj.optString("name");
                            String linkUrl = linkObj.optString("url");
                            data.link = new PopLinkInfo(linkName, linkUrl, "");
                        }
                        // Example: buttons [{"name":"A","action":"x"},{"name":"B"}] gives
                        // PopButtonInfo("A","x") and PopButtonInfo("B",""), because optString
                        // returns an empty string for a missing key.
                        JSONArray buttonArray = jsonObj.optJSONArray("buttons");
                        if (buttonArray != null) {
                            // The list is created only when the array exists, so a reply without
                            // buttons leaves data.buttons untouched.
                            data.buttons = new ArrayList<>();
                            int length = buttonArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject o = buttonArray.optJSONObject(i);
                                String aName = o.optString("name");
                                String aAction = o.optString("action");
                                PopButtonInfo buttonInfo = new PopButtonInfo(aName, aAction);
                                data.buttons.add(buttonInfo);
                            }
                        }
                        listener.loadSuccess(response);
                        break;
                    case 1000:
                        // Without a data object the reply still reaches the listener as a success,
                        // with orderId and tip unset.
                        if (jsonObj != null) {
                            data.orderId = jsonObj.optString("orderId");

                            // The order's pay type is stored in payChannel; the branches below read
                            // it from there to pick which payParams field to keep.
                            data.payChannel = jsonObj.optString("payType");
                            JSONObject payParams = jsonObj.optJSONObject("payParams");
                            // This local shadows the payType parameter, so the branch follows the
                            // server's reply, not the type that was requested.
                            String payType = data.payChannel;
                            // tip is created only when payParams exist. For wechatH5 only detail
                            // gets the url, which WebPayHandler opens. For alipay only label gets
                            // the params string, which AlipayHandler gives to the SDK. Any other
                            // type leaves tip empty.
                            if (payParams != null) {
                                data.tip = new PayPopInfo.PopTip();
                                if ("wechatH5".equals(payType)) {
                                    data.tip.detail = payParams.optString("url");
                                } else if ("alipay".equals(payType)) {
                                    data.tip.label = payParams.optString("params");
                                }
                            }
                        }
                        listener.loadSuccess(response);
                        break;
                    // Unlisted codes still arrive as loadSuccess; the presenter treats them as
                    // errors.
                    default:
                        if (listener != null) {
                            listener.loadSuccess(response);
                        }
                }
            }

            @Override
            public void onError(int status, String msg) {
                LogUtils.i(TAG, "paySubmit onResponseError code:" + status + ",msg:" + msg);
                if (listener != null) {
                    listener.loadFailure(status, msg);
                }
            }
        };
        String gameId = CommonMananger.getInstance().getGameId();
        // The time is read once, so the signed value and the time param match.
        long time = System.currentTimeMillis();
        String sign = VerifyUtils.getVerifySign(gameId, SharedDataUtil.getUserId(), "pay/submit", String.valueOf(time), "YOUR_SIGN_KEY");
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("cpOrderId", payInfo.cpOrderId);
        params.put("money", payInfo.money);
        // userName comes from the stored user nickname, not from PayInfo.
        params.put("userName", SharedDataUtil.getUserNick());
        params.put("server", payInfo.server);
        params.put("goodsName", payInfo.goodsName);
        // The channel code that SubmitPayPresenter.submitPay receives as channelCode.
        params.put("payType", payType);
        params.put("ext", payInfo.ext);
        params.put("time", time);
        params.put("sign", sign);
        GlobalManager.getInstance().getHttpManager().requestPost(GlobalManager.getInstance().getApiConfig().apiSDK3839Host().url + "pay/submit", params, PayApiHelper.getHeaders(), httpListener);
    }
}
