package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.CommonRespCodeBean;

/**
 * @description: 支付回调结果
 */
public interface PayCallback {

    /**
     * 支付成功
     *
     * @param code 返回码
     * @param msg  信息
     */
    void onPaySuccess(int code, String msg);

    /**
     * 支付失败
     */
    void onPayFailure(CommonRespCodeBean data);
}
