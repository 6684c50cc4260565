/*
 * Static getters that expose the build-generated BuildConfig values, so callers read the debug
 * flag, application id, version name and code, flavor and BUGLY_ID from one place.
 */
package com.brirono.careworkmanager.other;

import com.brirono.careworkmanager.BuildConfig;

/**
 *    desc   : 应用配置类
 */
public final class AppConfig {

    /**
     * Fixed at build time by the build type.
     */
    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public static String getPackageName() {
        return BuildConfig.APPLICATION_ID;
    }

    /**
     * Shown on the About screen, e.g. "v1.1.52".
     */
    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getProductFlavors() {
        return BuildConfig.FLAVOR;
    }

    public static String getBuglyId() {
        return BuildConfig.BUGLY_ID;
    }
}
