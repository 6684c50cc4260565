/*
 * Scales a length measured on a fixed-width design to the pixel width of the current screen.
 */
package com.brirono.careworkmanager.other;

import android.content.Context;

/**
 *    desc   : 通用工具类
 */
public final class Commonutils {

    /**
     * 把按 designWidth（dp）宽的设计稿量出的尺寸换算成本机屏幕上的像素
     */
    public static int dpAdapt(Context context, int value, float designWidth) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Example: value 100, designWidth 375 and a screen 1080 px wide give 108000 / 375 = 288.0;
        // adding 0.5 and casting gives 288. For positive results the 0.5 rounds to the nearest
        // pixel. designWidth must not be 0.
        return (int) (value * screenWidth / designWidth + 0.5f);
    }
}
