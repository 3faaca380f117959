package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.interfaces.OnRequestListener;

/**
 * Forwards every notify result to the view's auth-error handler; view must be a PayPlatformHandler.
 */
public class PayNotifyListener implements OnRequestListener<BaseBean> {

    public final PayNotifyPresenter presenter;

    public PayNotifyListener(PayNotifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadFailure(int msgCode, String msg) {
        ((PayPlatformHandler) presenter.view).onPayFinished(msgCode, msg);
    }

    @Override
    public void loadSuccess(Object message) {
        BaseBean baseBean = (BaseBean) message;
        ((PayPlatformHandler) presenter.view).onPayFinished(baseBean.getCode(), baseBean.getMsg());
    }
}
