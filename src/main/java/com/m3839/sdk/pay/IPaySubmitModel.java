/*
 * submitPay takes the order details and a pay type and delivers a PayInfoResponse through the
 * listener.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;

public interface IPaySubmitModel extends IBaseModel {
    void submitPay(PayInfo payInfo, String payType, OnRequestListener<PayInfoResponse> listener);
}
