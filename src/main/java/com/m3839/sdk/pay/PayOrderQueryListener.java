/*
 * Both paths end in one onPayFinished(code, msg) call, so the handler can tell an error status
 * from a server code only by its value.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.interfaces.OnRequestListener;

/**
 * Forwards every order query result to onPayFinished; view must be a PayPlatformHandler.
 */
public class PayOrderQueryListener implements OnRequestListener<BaseBean> {

    public final PayNotifyPresenter presenter;

    public PayOrderQueryListener(PayNotifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadFailure(int msgCode, String msg) {
        ((PayPlatformHandler) presenter.view).onPayFinished(msgCode, msg);
    }

    @Override
    public void loadSuccess(Object message) {
        // A result that is not a BaseBean throws ClassCastException.
        BaseBean baseBean = (BaseBean) message;
        ((PayPlatformHandler) presenter.view).onPayFinished(baseBean.getCode(), baseBean.getMsg());
    }
}
