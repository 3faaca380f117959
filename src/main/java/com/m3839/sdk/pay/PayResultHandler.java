/*
 * Links the result dialog's callback interface back to the PayFlow that showed it.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.pay.ui.PayResultDialog;

public class PayResultHandler implements PayResultDialog.PayResultCallback {

    public final PayFlow flow;

    public PayResultHandler(PayFlow flow) {
        this.flow = flow;
    }
}
