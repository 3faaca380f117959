/*
 * Common presenter type for the pay package; PayNotifyPresenter implements it.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.IBasePresenter;

public interface PayBasePresenter extends IBasePresenter {
}
