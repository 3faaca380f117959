/*
 * Pay channels with their codes; wechatH5 and alipay match the payType strings PaySubmitModel
 * checks.
 */
package com.m3839.sdk.pay;

public enum PayChannel {
    WX("wechatH5"),
    ALIPAY("alipay"),
    OTHER("");

    public final String code;

    PayChannel(String code) {
        this.code = code;
    }
}
