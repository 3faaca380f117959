// Stand-in for the anti-addiction module's real-name listener.
package com.m3839.sdk.anti.listener;

public interface AntiRealNameListener {
    void onAntiRealNameListener(int code, String msg);
}
