/*
 * Carries a PayPopInfo with a response code and message through BaseBean.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.BaseBean;

public class PayInfoResponse extends BaseBean<PayPopInfo> {
    public PayInfoResponse() {
        super();
    }

}
