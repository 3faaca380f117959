/*
 * Turns the pay/config reply into the end of PayConfigFlow. Each callback first drops the result
 * if the flow's activity is finishing. It then branches on the reply code: 1000 passes the
 * PayConfig to finishListener with code 41000. 2102 and 2191 show the message as a toast and fail
 * the flow. 2003 goes to onAuthError, and any other code fails the flow with the server's code and
 * message.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.flow.IFlowFinishListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.ToastUtil;

/**
 * Maps the pay/config reply onto PayConfigFlow; presenter.view must be a PayConfigFlow or the
 * casts throw.
 */
public class PayConfigLoadListener implements OnRequestListener<PayConfigResponse> {

    public final PayPresenterImpl presenter;

    public PayConfigLoadListener(PayPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadFailure(int msgCode, String msg) {
        if (((PayConfigFlow) presenter.view).activity.isFinishing()) {
            return;
        }
        ((PayConfigFlow) presenter.view).finishWithError(msgCode, msg);
    }

    @Override
    public void loadSuccess(Object result) {
        PayConfigResponse config = (PayConfigResponse) result;
        if (((PayConfigFlow) presenter.view).activity.isFinishing()) {
            return;
        }
        // Example: a reply with code 2191 and msg "x" shows the toast "x", then finishWithError
        // calls finishListener with null, 2191 and "x".
        switch (config.getCode()) {
            case 1000:
                PayConfig data = config.getData();
                IFlowFinishListener<PayConfig> finishListener = ((PayConfigFlow) presenter.view).finishListener;
                // Without a listener, a successful config is dropped.
                if (finishListener != null) {
                    finishListener.onFlowFinish(data, 41000, "支付配置加载成功");
                }
                break;
            case 2102:
            case 2191:
                ToastUtil.showToast(config.getMsg());
                ((PayConfigFlow) presenter.view).finishWithError(config.getCode(), config.getMsg());
                break;
            case 2003:
                ((PayConfigFlow) presenter.view).onAuthError(config.getCode(), config.getMsg());
                break;
            default:
                ((PayConfigFlow) presenter.view).finishWithError(config.getCode(), config.getMsg());
        }
    }
}
