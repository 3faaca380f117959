/*
 * Payment settings filled by PayConfigListener from a code-1000 response and copied by
 * PayFlowListener.
 */
package com.m3839.sdk.pay;

import java.util.List;

/**
 * description: 支付配置
 */
public class PayConfig {
    public List<String> channels;
    public List<String> retries;
    public String moneyRate;
    public String moneyName;
    public String contact;
}
