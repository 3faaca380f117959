/*
 * Server reply after a pay submit: order id and channel for the channel handler, plus link,
 * buttons, texts and tip for the limit popup.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.PopButtonInfo;
import com.m3839.sdk.common.bean.PopLinkInfo;

import java.util.List;

public class PayPopInfo {

    public String orderId;
    public String payChannel;
    public PopLinkInfo link;
    public List<PopButtonInfo> buttons;
    public String hint;
    public String footer;
    public PopTip tip;

    public static final class PopTip {
        public String label;
        public String detail;
    }
}
