/*
 * Implements AntiRealNameListener for the pay package; the constructor's limit callback is not
 * stored, and onAntiRealNameListener changes no state.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.anti.listener.AntiRealNameListener;
import com.m3839.sdk.pay.ui.PayLimitDialog;

public class AntiRealNameCallback implements AntiRealNameListener {

    public AntiRealNameCallback(PayLimitDialog.PayLimitCallback limitCallback) {

    }

    @Override
    public void onAntiRealNameListener(int code, String msg) {
    }
}
