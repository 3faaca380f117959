/*
 * View type that PayConfigFlow implements and PayPresenterImpl holds; it adds nothing to
 * PayBaseView.
 */
package com.m3839.sdk.pay;

public interface PayFlowView extends PayBaseView {
}
