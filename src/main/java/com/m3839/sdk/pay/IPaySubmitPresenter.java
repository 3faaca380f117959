/*
 * Presenter type that SubmitPayPresenter implements and PaySubmitModel receives.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.IBasePresenter;

public interface IPaySubmitPresenter extends IBasePresenter {
}
