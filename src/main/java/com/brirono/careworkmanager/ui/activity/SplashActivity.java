/*
 * Shows a splash screen for 1.5 seconds and then routes by stored login state. A logged-in user
 * goes to the OA browser screen when platform is 2 or to the home screen when platform is 1; a
 * logged-out user goes to phone login. The debug marker is visible only in debug builds, the
 * status bar is hidden, and swipe-back and the back key are turned off for this screen.
 */
package com.brirono.careworkmanager.ui.activity;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.response.UserInfoBean;
import com.brirono.careworkmanager.other.AppConfig;
import com.brirono.careworkmanager.other.SpUtil;

public final class SplashActivity extends MyActivity {

    @BindView(R.id.iv_splash_lottie)
    LottieAnimationView mLottieView;

    @BindView(R.id.tv_splash_debug)
    View mDebugView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // The Handler is created in initView on the main thread, so the routing runs there after
        // the 1500 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isLogin = SpUtil.getBoolean("isLogin");
                if (isLogin) {
                    // platform and role are read only once a login was recorded; role is only
                    // written to the log.
                    int platform = SpUtil.getInt("platform");
                    String role = SpUtil.getString("role");
                    Log.d("oarole", "oarole---->" + role);

                    // Platform 2 hands the stored OA user name, password and user id straight to
                    // the browser screen.
                    if (platform == 2) {
                        String loginName = SpUtil.getString("oa_userName");
                        String pwd = SpUtil.getString("oa_pwd");
                        int userId = SpUtil.getInt("userId");
                        OaBrowserActivity.start(SplashActivity.this, loginName, pwd, userId);
                        finish();
                        return;
                    }

                    if (platform == 1) {
                        startActivity(HomeActivity.class);
                        finish();
                        return;
                    }

                } else {
                    startActivity(LoginWithPhoneActivity.class);
                }
                // Runs after the login screen starts, and also for a logged-in user whose platform
                // is neither 1 nor 2; in that case no further screen is started.
                finish();
            }
        }, 1500L);
    }

    @Override
    protected void initData() {

        if (AppConfig.isDebug()) {
            mDebugView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the marker's space in the layout, so the rest of the
            // screen keeps the same position in both build types.
            mDebugView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public ImmersionBar createStatusBarConfig() {
        // Builds on the base status bar settings and adds full-screen mode.
        return super.createStatusBarConfig()
                .fullScreen(true)
                // 隐藏状态栏
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                // 透明底部导航栏
                .transparentNavigationBar();
    }

    @Override
    public boolean isSwipeEnable() {
        // 不使用侧滑功能
        return false;
    }

    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    class UserInfoCallback extends HttpCallback<HttpData<UserInfoBean>> {

        UserInfoCallback(OnHttpListener onHttpListener) {
            super(onHttpListener);
        }

        @Override
        public void onSucceed(HttpData<UserInfoBean> data) {
        }
    }
}
