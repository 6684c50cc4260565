/*
 * Base fragment that mirrors MyActivity: onCreateView inflates getLayoutId, binds views,
 * optionally styles the status bar, then runs initView and initData before returning the root
 * view. Toasts and the loading dialog are forwarded to the host activity, so its dialog count also
 * covers the fragment's requests.
 */
package com.brirono.careworkmanager.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.listener.OnHttpListener;

/**
 *    desc   : 项目中的 Fragment 基类
 */
public abstract class MyFragment<A extends MyActivity> extends Fragment
        implements View.OnClickListener, OnHttpListener<Object> {

    /** 依附的 Activity */
    private A mActivity;
    /** 根布局 */
    private View mRootView;
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast is unchecked: A is erased to MyActivity, so only a host that is not a
        // MyActivity fails here, and a host of another subclass fails later where A's own members
        // are used.
        mActivity = (A) requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        if (isStatusBarEnabled()) {
            MyActivity.initStatusBar(ImmersionBar.with(this).statusBarDarkFont(true), MyActivity.findTitleBar(mRootView));
        }
        // initView and initData run on every view creation, including when the fragment comes back
        // from the back stack, not once per instance.
        initView();
        initData();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public A getAttachActivity() {
        return mActivity;
    }

    /**
     * 是否由这个 Fragment 设置沉浸式状态栏
     */
    public boolean isStatusBarEnabled() {
        // Returning false leaves the host activity's status-bar setup in effect; a subclass
        // overrides this to style the bar itself.
        return false;
    }

    /**
     * 给布局中的这些 View 设置点击监听，布局中没有的 id 跳过
     */
    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            // Uses mRootView, so it works only after onCreateView has set it.
            View view = mRootView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 由依附的 Activity 提示
     */
    public void toast(CharSequence text) {
        // Forwards without a null check, so the fragment must be attached when this is called.
        mActivity.toast(text);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    /**
     * 加载对话框由依附的 Activity 显示
     */
    public void showDialog() {
        if (mActivity != null) {
            mActivity.showDialog();
        }
    }

    public void hideDialog() {
        if (mActivity != null) {
            mActivity.hideDialog();
        }
    }

    /**
     * {@link OnHttpListener}
     */

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }
}
