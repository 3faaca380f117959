/*
 * Connects the pay dialog's listener interface to the PayFlow that created it.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.pay.ui.PayDialog;

public class PayDialogCallback implements PayDialog.PayDialogListener {

    public final PayFlow flow;

    public PayDialogCallback(PayFlow flow) {
        this.flow = flow;
    }
}
