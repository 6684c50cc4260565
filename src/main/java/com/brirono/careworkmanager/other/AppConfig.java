package com.brirono.careworkmanager.other;

import com.brirono.careworkmanager.BuildConfig;

/**
 *    desc   : 应用配置类
 */
public final class AppConfig {

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public static String getPackageName() {
        return "com.xzc.careworkmanager";
    }

    /**
     * Shown on the About screen, e.g. "v1.1.52". Keep it in step with getVersionCode by hand.
     */
    public static String getVersionName() {
        return "1.1.52";
    }

    public static int getVersionCode() {
        return 52;
    }

    public static String getProductFlavors() {
        return "baidu";
    }

    public static String getBuglyId() {
        return "YOUR_BUGLY_APP_ID";
    }
}
