/*
 * Ends a payment for PayManager: clears isPaying, then maps the result to the stored callback,
 * with codes 9000 and 2160 as success and all others as failure.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.flow.IFlowFinishListener;

public class PayResultListener implements IFlowFinishListener<PayResult> {

    public final PayManager manager;

    public PayResultListener(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFlowFinish(PayResult data, int code, String msg) {
        manager.isPaying.set(false);
        if (manager.callback != null) {
            // The code comes from data, not the code argument; 6001 would become a failure.
            if (data.code == 9000
                    || data.code == 2160) {
                manager.callback.onPaySuccess(data.code, data.msg);
            } else {
                CommonRespCodeBean respCodeBean = new CommonRespCodeBean(data.code, data.msg);
                manager.callback.onPayFailure(respCodeBean);
            }
        }
    }
}
