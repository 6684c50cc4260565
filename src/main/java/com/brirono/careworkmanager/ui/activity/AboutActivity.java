/*
 * Shows the About screen, writing the build's version name into its version label; it loads no
 * data.
 */
package com.brirono.careworkmanager.ui.activity;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.other.AppConfig;

/**
 *    desc   : 关于界面
 */
public final class AboutActivity extends MyActivity {

    @BindView(R.id.tv_version)
    AppCompatTextView tv_version;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        // The "v" is added here, so a version name of 1.2 shows as v1.2.
        tv_version.setText("v"+ AppConfig.getVersionName());
    }

    @Override
    protected void initData() {
    }
}
