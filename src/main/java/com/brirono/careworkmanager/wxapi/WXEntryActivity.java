/*
 * An activity that finishes during its own onCreate, so launching it shows nothing and control
 * returns to whatever started it.
 */
package com.brirono.careworkmanager.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 *    desc   : 微信回调界面（包名需与 applicationId 一致才会被微信调起），这里不做处理直接关闭
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
