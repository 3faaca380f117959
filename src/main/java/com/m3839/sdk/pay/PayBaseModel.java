/*
 * Common model type for the pay package; it adds nothing to IBaseModel.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.IBaseModel;

public interface PayBaseModel extends IBaseModel {

}
