// Stand-in for the common module's SharedDataUtil: the signed-in user that the login module keeps.
package com.m3839.sdk.common.util;

public class SharedDataUtil {
    private static String userState;
    private static String userId;
    private static String userNick;
    private static String type;

    /**
     * The login module's sign-in: a null state signs the user out.
     */
    public static synchronized void setUser(String state, String id, String nick, String loginType) {
        userState = state;
        userId = id;
        userNick = nick;
        type = loginType;
    }

    public static String getUserState() {
        return userState;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getUserNick() {
        return userNick;
    }

    public static String getType() {
        return type;
    }
}
