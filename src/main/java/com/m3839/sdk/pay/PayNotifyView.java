/*
 * Empty view type that PayNotifyPresenter holds; PayOrderQueryListener casts it to
 * PayPlatformHandler.
 */
package com.m3839.sdk.pay;

public interface PayNotifyView {
}
