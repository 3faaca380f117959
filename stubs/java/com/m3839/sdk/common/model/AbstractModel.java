// Stand-in for the common module's AbstractModel: keeps its presenter.
package com.m3839.sdk.common.model;

public abstract class AbstractModel<P> {
    protected final String TAG = getClass().getSimpleName();
    protected final P presenter;

    public AbstractModel(P presenter) {
        this.presenter = presenter;
    }
}
