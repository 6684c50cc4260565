/*
 * Settings screen in which only the about bar responds: initView registers a click on
 * sb_setting_about, and onClick opens AboutActivity for that id and ignores any other view.
 */
package com.brirono.careworkmanager.ui.activity;

import android.view.View;

import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.common.MyActivity;

/**
 *    desc   : 设置界面
 */
public final class SettingActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.sb_setting_about);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sb_setting_about:
                startActivity(AboutActivity.class);
                break;
        }
    }
}
