/*
 * Holds the flow view and creates a PayModelImpl, which PayConfigFlow.start casts and uses for its
 * request.
 */
package com.m3839.sdk.pay;

public class PayPresenterImpl implements PayPresenter {
    public final PayFlowView view;
    public final PayModel model;

    public PayPresenterImpl(PayFlowView payFlowView) {
        this.view = payFlowView;
        this.model = new PayModelImpl();
    }
}
