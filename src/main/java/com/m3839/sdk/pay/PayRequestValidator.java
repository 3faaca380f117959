/*
 * Runs the checks a pay request must pass before any payment UI opens, stopping at the first one
 * that fails and, when a callback is given, reporting a matching CommonRespCodeBean error through
 * onPayFailure. The order is activity, network, SDK init, double-click guard, then goods name,
 * amount and CP order id, and login state last.
 */
package com.m3839.sdk.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.common.util.ToastUtil;

/**
 * 支付请求验证器
 */
public class PayRequestValidator {
    
    /**
     * 验证支付请求是否有效
     * @return true表示验证失败，应该中断支付；false表示验证通过
     */
    public static boolean validatePayRequest(Activity activity, PayInfo info, PayCallback callback) {
        if (activity == null) {
            if (callback != null) {
                callback.onPayFailure(CommonRespCodeBean.errorParam());
            }
            return true;
        }
        if (!NetworkUtils.isConnected(activity)) {
            ToastUtil.showToast(CommonMananger.getInstance().getContext().getResources()
                    .getString(com.m3839.sdk.common.R.string.hykb_common_network_bad));
            if (callback != null) {
                callback.onPayFailure(CommonRespCodeBean.errorNetwork());
            }
            return true;
        }
        
        if (!CommonMananger.getInstance().isInitOk()) {
            if (callback != null) {
                callback.onPayFailure(CommonRespCodeBean.errorInitNot());
            }
            return true;
        }
        
        // A fast repeated tap aborts the request without calling the callback, so the caller sees
        // no failure for it.
        if (ConditionUtils.isFastDoubleClick()) {
            return true;
        }
        
        // 支付参数校验
        if (info != null && TextUtils.isEmpty(info.goodsName)) {
            if (callback != null) {
                callback.onPayFailure(CommonRespCodeBean.errorPayParamGood());
            }
            return true;
        }
        
        // goodsName is non-null here because of the empty check above; length is counted in chars,
        // so 16 passes and 17 fails. A null info skips this and every other parameter check.
        if (info != null && info.goodsName.length() > 16) {
            if (callback != null) {
                callback.onPayFailure(CommonRespCodeBean.errorPayParamGoodLong());
            }
            return true;
        }
        
        // Amount must lie in 1..50000: money 0 gives errorPayParamMoney, 50000 passes, 50001 gives
        // errorPayParamMoneyLong.
        if (info != null && info.money <= 0) {
            if (callback != null) {
                callback.onPayFailure(CommonRespCodeBean.errorPayParamMoney());
            }
            return true;
        }
        
        if (info != null && info.money > 50000) {
            if (callback != null) {
                callback.onPayFailure(CommonRespCodeBean.errorPayParamMoneyLong());
            }
            return true;
        }
        
        if (info != null && TextUtils.isEmpty(info.cpOrderId)) {
            if (callback != null) {
                callback.onPayFailure(CommonRespCodeBean.errorPayParamOrderId());
            }
            return true;
        }
        
        // Same pattern as goodsName: cpOrderId is non-null after the empty check, and up to 128
        // chars are accepted.
        if (info != null && info.cpOrderId.length() > 128) {
            if (callback != null) {
                callback.onPayFailure(CommonRespCodeBean.errorPayParamOrderIdLong());
            }
            return true;
        }
        
        // An empty saved user state counts as not logged in.
        if (TextUtils.isEmpty(SharedDataUtil.getUserState())) {
            if (callback != null) {
                callback.onPayFailure(CommonRespCodeBean.errorNotLogin());
            }
            return true;
        }
        
        return false; // 验证通过
    }
}
