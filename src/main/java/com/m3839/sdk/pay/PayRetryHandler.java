/*
 * Retry dialog callback that holds the PayResultHandler it was built with, reaching the PayFlow
 * through it.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.pay.ui.PayRetryDialog;

public class PayRetryHandler implements PayRetryDialog.PayRetryCallback {

    public final PayResultHandler resultCallback;

    public PayRetryHandler(PayResultHandler resultCallback) {
        this.resultCallback = resultCallback;
    }

}
