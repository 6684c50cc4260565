/*
 * A WebView from the imported com.tencent.smtt.sdk package, with only the constructor that layout
 * inflation calls.
 */
package com.brirono.careworkmanager.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 *    desc   : 基于腾讯 X5 内核的浏览器控件，在布局中使用
 */
public class BrowserView extends WebView {

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
