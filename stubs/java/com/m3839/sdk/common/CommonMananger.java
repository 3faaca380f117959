// Stand-in for the common module's CommonMananger: the game's init (context and game id).
package com.m3839.sdk.common;

import android.content.Context;

public class CommonMananger {
    private static final CommonMananger INSTANCE = new CommonMananger();

    private Context context;
    private String gameId;

    public static CommonMananger getInstance() {
        return INSTANCE;
    }

    /**
     * The game's init: the application context and its game id.
     */
    public void init(Context context, String gameId) {
        setContext(context.getApplicationContext());
        this.gameId = gameId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getGameId() {
        return gameId;
    }

    public boolean isInitOk() {
        return gameId != null;
    }
}
