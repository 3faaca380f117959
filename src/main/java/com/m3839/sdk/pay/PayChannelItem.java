package com.m3839.sdk.pay;

/**
 * One pay channel row: its icon's drawable name, its label and its code; checked always starts
 * as false.
 */
public class PayChannelItem {
    public String iconName;
    public String name;
    public String code;
    /**
     * Public and writable, so whoever shows the list can flip it after construction.
     */
    public boolean checked;

    public PayChannelItem(String iconName, String name, String code){
        this.iconName = iconName;
        this.name = name;
        this.code = code;
        this.checked = false;
    }
}
