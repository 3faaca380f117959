/*
 * Carries a PayConfig plus the code and message set by PayConfigListener.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.BaseBean;

/**
 * @desc: 支付配置
 */
public class PayConfigResponse extends BaseBean<PayConfig> {

    public PayConfigResponse() {
        super();
    }

}
