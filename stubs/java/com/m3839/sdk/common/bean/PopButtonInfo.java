// Stand-in for the common module's PopButtonInfo: a popup button's name and action.
package com.m3839.sdk.common.bean;

public class PopButtonInfo {
    public String name;
    public String action;

    public PopButtonInfo(String name, String action) {
        this.name = name;
        this.action = action;
    }

    public String getFunc() {
        return action;
    }
}
