/*
 * Marker interface for a pay presenter, adding nothing to IBasePresenter.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.IBasePresenter;

public interface PayPresenter extends IBasePresenter {
}
