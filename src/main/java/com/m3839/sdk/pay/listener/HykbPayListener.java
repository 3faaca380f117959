/*
 * Single-method callback that receives the final pay outcome as a code, a message and the
 * payment's info.
 */
package com.m3839.sdk.pay.listener;

import com.m3839.sdk.pay.bean.HykbPayInfo;

public interface HykbPayListener {
    /**
     * 最终支付结果
     */
    void onPayResult(int code, String msg, HykbPayInfo payInfo);
}
