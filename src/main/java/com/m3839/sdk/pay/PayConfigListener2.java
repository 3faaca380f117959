package com.m3839.sdk.pay;

import com.m3839.sdk.common.flow.IFlowFinishListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.ToastUtil;

/**
 * Maps the pay/config reply onto PayFlow2; view.view must be a PayFlow2 or the casts throw.
 */
public class PayConfigListener2 implements OnRequestListener<PayConfigResponse> {

    public final PayFlowContext view;

    public PayConfigListener2(PayFlowContext payFlowView) {
        this.view = payFlowView;
    }

    @Override
    public void loadFailure(int msgCode, String msg) {
        // Drops results once the activity is closing, so no dialog or callback targets a dead
        // screen.
        if (((PayFlow2) view.view).activity.isFinishing()) {
            return;
        }
        ((PayFlow2) view.view).finishWithError(msgCode, msg);
    }

    @Override
    public void loadSuccess(Object result) {
        PayConfigResponse config = (PayConfigResponse) result;
        if (((PayFlow2) view.view).activity.isFinishing()) {
            return;
        }
        switch (config.getCode()) {
            case 1000:
                PayConfig data = config.getData();
                IFlowFinishListener<PayConfig> finishListener = ((PayFlow2) view.view).finishListener;
                if (finishListener != null) {
                    // 41000 is the success code this flow hands to its finish listener.
                    finishListener.onFlowFinish(data, 41000, "支付配置加载成功");
                }
                break;
            case 2102:
            // These two codes also show the server message as a toast before failing the flow.
            case 2191:
                ToastUtil.showToast(config.getMsg());
                ((PayFlow2) view.view).finishWithError(config.getCode(), config.getMsg());
                break;
            // 2003 sends the user to re-login instead of ending with an error.
            case 2003:
                ((PayFlow2) view.view).onAuthError(config.getCode(), config.getMsg());
                break;
            default:
                ((PayFlow2) view.view).finishWithError(config.getCode(), config.getMsg());
        }
    }
}
