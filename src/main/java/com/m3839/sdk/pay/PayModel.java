package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.IBaseModel;

/**
 * 支付Model
 */

public interface PayModel extends IBaseModel {
}
