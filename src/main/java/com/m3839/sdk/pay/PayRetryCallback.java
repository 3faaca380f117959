package com.m3839.sdk.pay;

import com.m3839.sdk.pay.ui.PayRetryDialog;

/**
 * Keeps the result callback so retry dialog events reach it.
 */
public class PayRetryCallback implements PayRetryDialog.PayRetryCallback {

    public final PayResultCallback resultCallback;

    public PayRetryCallback(PayResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

}
