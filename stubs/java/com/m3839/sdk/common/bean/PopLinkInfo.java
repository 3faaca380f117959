// Stand-in for the common module's PopLinkInfo: a popup link's name and URL.
package com.m3839.sdk.common.bean;

public class PopLinkInfo {
    private final String name;
    private final String url;

    public PopLinkInfo(String name, String url, String extra) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
