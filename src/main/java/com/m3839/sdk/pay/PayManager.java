/*
 * Singleton that gates and starts payments: pay checks the config asset and the request, then
 * marks a payment as running and starts a PayConfigFlow. PayFlowListener either starts the PayFlow
 * through startFlow or ends the payment, and PayResultListener clears isPaying and calls the
 * stored callback.
 */
package com.m3839.sdk.pay;

import android.app.Activity;

import com.m3839.sdk.common.base.AbstractManager;
import com.m3839.sdk.common.util.AssetsUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.ToastUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class PayManager extends AbstractManager {

    /**
     * Set by pay and cleared only by PayFlowListener on a missing config or by PayResultListener;
     * while true, new pay calls are dropped.
     */
    public AtomicBoolean isPaying = new AtomicBoolean(false);
    public PayConfig config;
    public PayInfo payInfo;
    public PayCallback callback;
    public PayConfigFlow configFlow;
    public PayFlow payFlow;

    public static class SingletonHolder {
        /**
         * Built when SingletonHolder is first used, under the JVM's class initialization rules.
         */
        public static final PayManager INSTANCE = new PayManager();
    }

    public void pay(final Activity activity, final PayInfo payInfo, PayCallback callback) {
        if (!AssetsUtils.hasConfig(activity, "hykb_pay.ini")) {
            ToastUtil.showToast("\u627e\u4e0d\u5230\u8be5\u529f\u80fd\u7684\u914d\u7f6e\u6587\u4ef6\uff0c\u8bf7\u67e5\u770bSDK\u7684\u63a5\u5165\u6587\u6863");
            // Returns without calling the callback when the asset is missing.
            return;
        }
        // A true result from the validator ends the call.
        if (PayRequestValidator.validatePayRequest(activity, payInfo, callback)) {
            return;
        }

        // A second call while paying is ignored; the running payment keeps its activity and
        // callback.
        if (isPaying.get()) {
            LogUtils.i(TAG, "isPaying == true");
            return;
        }
        isPaying.set(true);
        this.activity = activity;
        this.callback = callback;
        LogUtils.i(TAG, "PayInfo = " + payInfo.toString());
        this.payInfo = payInfo;
        configFlow = new PayConfigFlow(this.activity, new PayFlowListener(this));
        configFlow.start();
    }

    public static void startFlow(PayManager manager) {
        manager.payFlow = new PayFlow(manager.activity, manager.config,
                manager.payInfo,
                new PayResultListener(manager));
        manager.payFlow.start();
    }

    public void release() {
        activity = null;
        callback = null;
    }
}
