/*
 * Callback that splits the pay outcome into a success method and a failure method that carries a
 * code and message.
 */
package com.m3839.sdk.pay.listener;

import com.m3839.sdk.pay.bean.HykbPayInfo;

public interface HykbV2PayListener {
    /**
     * 支付成功
     */
    void onSucceed(HykbPayInfo payInfo);

    /**
     * 支付失败
     */
    void onFailed(HykbPayInfo payInfo, int code, String msg);
}
