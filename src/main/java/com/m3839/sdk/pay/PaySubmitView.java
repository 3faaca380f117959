/*
 * SubmitPayPresenter calls these by reply code: onSubmitSuccess for 1000, showPopup for 2106,
 * onSubmitError for the rest except 2003.
 */
package com.m3839.sdk.pay;

public interface PaySubmitView extends PayBaseView {
    /**
     * 显示弹窗
     */
    void showPopup(PayPopInfo payPopInfo);

    /**
     * 创建订单成功
     */
    void onSubmitSuccess(PayPopInfo payPopInfo);

    /**
     * 创建订单失败
     */
    void onSubmitError(int code, String message);
}
