// Stand-in for the QQ / WeChat sign-in module (com.brirono.umeng), not served here: no sign-in service to reach.
package com.brirono.umeng;

/**
 *    desc   : 第三方登录平台，带着平台客户端的包名
 */
public enum Platform {

    /** QQ */
    QQ("com.tencent.mobileqq"),

    /** 微信 */
    WECHAT("com.tencent.mm");

    private final String mPackageName;

    Platform(String packageName) {
        mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
