// Stand-in for the UMeng share and sign-in SDK's SHARE_MEDIA (com.umeng.socialize, not rebuilt):
// the platforms the app signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {

    /**
     * Only three of the SDK's many platforms.
     */
    QQ("qq"),
    WEIXIN("weixin"),
    SINA("sina");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
