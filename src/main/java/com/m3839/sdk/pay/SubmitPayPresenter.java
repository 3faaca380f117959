/*
 * Submits a pay order through the model from initModel and routes the reply to the view by code.
 * Both callbacks return early once the view is finishing, so a closing screen gets no call. 1000
 * and 2106 hand over the parsed PayPopInfo, and 2003 goes to onAuthError. 2102 and every other
 * code go to onSubmitError with the server message; for 2102 that is the maintenance text the
 * model put in msg.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.presenter.AbstractPresenter;

public class SubmitPayPresenter extends AbstractPresenter<PaySubmitView, IPaySubmitModel> implements IPaySubmitPresenter {

    public SubmitPayPresenter(PaySubmitView view) {
        super(view);
    }

    public void submitPay(PayInfo payInfo, String channelCode) {
        this.model.submitPay(payInfo, channelCode, new OnRequestListener<PayInfoResponse>() {
            @Override
            public void loadFailure(int code, String msg) {
                if (view.isFinishing()) {
                    return;
                }
                // A transport failure also ends in onSubmitError, with the error status as the
                // code.
                view.onSubmitError(code, msg);
            }

            @Override
            public void loadSuccess(Object result) {
                PayInfoResponse response = (PayInfoResponse) result;
                if (view.isFinishing()) {
                    return;
                }
                switch (response.getCode()) {
                    case 1000:
                        // The model always sets PayPopInfo data, so it is never null here.
                        PayPopInfo data = response.getData();
                        view.onSubmitSuccess(data);
                        break;
                    case 2106:
                        view.showPopup(response.getData());
                        break;
                    case 2102:
                        view.onSubmitError(response.getCode(), response.getMsg());
                        break;
                    case 2003:
                        view.onAuthError(response.getCode(), response.getMsg());
                        break;
                    default:
                        view.onSubmitError(response.getCode(), response.getMsg());
                        break;
                }
            }
        });
    }

    /**
     * Supplies the model used by submitPay and passes this presenter to it.
     */
    @Override
    public IBaseModel initModel() {
        return new PaySubmitModel(this);
    }
}
