/*
 * Receives the config flow's result: with a config it stores a copy on PayManager and starts the
 * pay flow; without one it clears isPaying and reports the code and message as a failure.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.flow.IFlowFinishListener;

import java.util.ArrayList;

public class PayFlowListener implements IFlowFinishListener<PayConfig> {

    public final PayManager manager;

    public PayFlowListener(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFlowFinish(PayConfig data, int code, String msg) {
        if (data != null) {
            PayConfig config = new PayConfig();
            // New lists, so later changes to the parsed lists do not reach manager.config.
            config.channels = new ArrayList<>(data.channels);
            config.retries = new ArrayList<>(data.retries);
            config.moneyName = data.moneyName;
            config.moneyRate = data.moneyRate;
            config.contact = data.contact;
            manager.config = config;
            PayManager.startFlow(manager);
        } else {
            // Clearing the flag first lets a later pay call start even when no callback is set.
            manager.isPaying.set(false);
            if (manager.callback != null) {
                CommonRespCodeBean respCodeBean = new CommonRespCodeBean(code, msg);
                manager.callback.onPayFailure(respCodeBean);
            }
        }
    }
}
