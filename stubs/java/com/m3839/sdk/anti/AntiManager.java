// Stand-in for the anti-addiction module (a real-name service, not rebuilt here): keeps the asked real-name.
package com.m3839.sdk.anti;

import com.m3839.sdk.anti.listener.AntiRealNameListener;

public class AntiManager {
    private static final AntiManager INSTANCE = new AntiManager();

    /**
     * The listener of the last real-name request; the real-name screen itself is the anti module's.
     */
    public AntiRealNameListener pendingRealName;

    public static AntiManager getInstance() {
        return INSTANCE;
    }

    public void doRealName(AntiRealNameListener listener) {
        pendingRealName = listener;
    }
}
