/*
 * Base screen class that runs a fixed setup in onCreate. It inflates the layout from getLayoutId,
 * binds views, wires the first TitleBar found to this class's title callbacks and applies the
 * status-bar style. It then calls initView and initData, so subclasses can use bound views in
 * both. It also provides a main-thread Handler for delayed tasks, a reference-counted loading
 * dialog driven by showDialog and hideDialog, and a single-slot result callback. onDestroy drops
 * pending posts and the dialog, and failed HTTP callbacks show the exception message as a toast.
 */
package com.brirono.careworkmanager.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brirono.base.BaseDialog;
import com.brirono.careworkmanager.action.SwipeAction;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;

/**
 *    desc   : 项目中的 Activity 基类
 */
public abstract class MyActivity extends AppCompatActivity
        implements View.OnClickListener, OnTitleBarListener, SwipeAction, OnHttpListener<Object> {

    /** startActivityForResult(Class, callback) 使用的请求码，避开子类自己用的请求码 */
    private static final int CALLBACK_REQUEST_CODE = 1024;

    private Unbinder mUnbinder;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** 加载对话框，和它被 showDialog 的次数 */
    private BaseDialog mLoadingDialog;
    /**
     * Incremented by each showDialog that passes the finishing check and decremented by
     * hideDialog, but never below 0.
     */
    private int mDialogCount;

    /**
     * Holds only one pending callback: a second startActivityForResult(Class, callback) before the
     * first result arrives replaces it, and the first is then never called.
     */
    private OnActivityCallback mActivityCallback;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before ButterKnife binds them, and binding must come before initView,
        // so this order is fixed.
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        // The search starts from the content frame, so only this screen's layout is scanned, not
        // the system decor.
        TitleBar titleBar = findTitleBar(findViewById(android.R.id.content));
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
        }
        initStatusBar(createStatusBarConfig(), titleBar);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes all callbacks and messages, so runnables queued with postDelayed
        // cannot run against a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        // Dismissing here keeps the dialog window from outliving the activity; resetting the count
        // makes it match the hidden state.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mDialogCount = 0;
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * 状态栏沉浸的配置，子类可在此基础上修改
     */
    public ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                // 状态栏字体深色
                .statusBarDarkFont(true);
    }

    /**
     * 初始化沉浸式状态栏，有标题栏时标题栏留出状态栏的高度
     */
    static void initStatusBar(ImmersionBar statusBar, @Nullable TitleBar titleBar) {
        if (titleBar != null) {
            statusBar.titleBar(titleBar);
        }
        statusBar.init();
    }

    /**
     * 找到布局中的第一个标题栏
     */
    static TitleBar findTitleBar(View view) {
        // Depth-first, pre-order search: a parent is tested before its children and children from
        // left to right, so the first TitleBar in layout order wins; returns null if there is
        // none.
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = findTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    public MyActivity getActivity() {
        return this;
    }

    /**
     * 给布局中的这些 View 设置点击监听，布局中没有的 id 跳过
     */
    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * {@link OnTitleBarListener}
     */

    @Override
    public void onLeftClick(View v) {
        // The left title button behaves like the system back key.
        onBackPressed();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }

    public void toast(@StringRes int id) {
        toast(getString(id));
    }

    public void toast(CharSequence text) {
        // 没有内容的提示（例如请求被取消时）ToastUtils 不显示
        ToastUtils.show(text);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        // Returns false when the runnable could not be queued, for example because the looper is
        // quitting.
        return mHandler.postDelayed(r, delayMillis);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * 启动界面并在它返回时回调，不用自己处理请求码
     */
    public void startActivityForResult(Class<? extends Activity> clazz, OnActivityCallback callback) {
        mActivityCallback = callback;
        startActivityForResult(new Intent(this, clazz), CALLBACK_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 只处理自己发出的请求码
        if (requestCode == CALLBACK_REQUEST_CODE && mActivityCallback != null) {
            // The field is cleared before the call so the callback can itself start another screen
            // with a new callback without that callback being wiped afterwards.
            OnActivityCallback callback = mActivityCallback;
            mActivityCallback = null;
            callback.onActivityResult(resultCode, data);
        }
    }

    /**
     * 显示加载对话框，多个请求同时进行时计数，全部 hideDialog 后才消失
     */
    public void showDialog() {
        // No dialog can be shown on a finishing or destroyed screen, so the call is ignored and
        // the count is left unchanged.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        mDialogCount++;
        // Created lazily on first use, then reused for the life of the screen.
        if (mLoadingDialog == null) {
            mLoadingDialog = createLoadingDialog();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 隐藏加载对话框，没有显示时调用也没关系
     */
    public void hideDialog() {
        // Extra calls at 0 leave the count at 0 instead of making it negative.
        if (mDialogCount > 0) {
            mDialogCount--;
        }
        // Example: two requests call showDialog, making the count 2; the first hideDialog leaves 1
        // and the dialog stays up, and the second reaches 0 and dismisses it.
        if (mDialogCount == 0 && mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private BaseDialog createLoadingDialog() {
        // Padding is 20dp converted to pixels: with density 3.0 it is 60 px around the box and 30
        // px above the message text.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(this));
        TextView messageView = new TextView(this);
        messageView.setText("加载中...");
        messageView.setPadding(0, padding / 2, 0, 0);
        layout.addView(messageView);

        BaseDialog dialog = new BaseDialog(this);
        dialog.setContentView(layout);
        // 请求结束前不能取消，计数才准确
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * {@link OnHttpListener}：onStart / onEnd 不处理加载对话框，调用方自己 showDialog / hideDialog
     */

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        // Every failed request reports through this toast unless a subclass overrides it.
        toast(e.getMessage());
    }

    /**
     * startActivityForResult(Class, callback) 的回调
     */
    public interface OnActivityCallback {

        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}
