/*
 * Empty PayBaseModel; PayNotifyPresenter holds one as its model and posts its request itself.
 */
package com.m3839.sdk.pay;

public class EmptyPayModel implements PayBaseModel {
}
