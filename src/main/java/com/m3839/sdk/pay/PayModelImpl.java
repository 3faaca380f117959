package com.m3839.sdk.pay;

/**
 * 支付Model {@link PayModel} 实现类
 */

public class PayModelImpl implements PayModel {
}
