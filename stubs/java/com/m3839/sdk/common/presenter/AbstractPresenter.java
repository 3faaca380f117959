// Stand-in for the common module's AbstractPresenter: keeps its view and the model from initModel().
package com.m3839.sdk.common.presenter;

import com.m3839.sdk.common.interfaces.IBaseModel;

public abstract class AbstractPresenter<V, M> {
    public final V view;
    public final M model;

    @SuppressWarnings("unchecked")
    public AbstractPresenter(V view) {
        this.view = view;
        this.model = (M) initModel();
    }

    public abstract IBaseModel initModel();
}
