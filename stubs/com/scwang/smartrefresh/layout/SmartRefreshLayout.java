// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served here: a small pull-to-refresh layout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 *    desc   : 包着一个内容 View 的刷新布局：内容到顶时下拉触发刷新，
 *             到底时上拉触发加载（需开启加载），直到 finishRefresh / finishLoadMore
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int mTouchSlop;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    /** 按下的位置 */
    private float mDownY;
    /** 这次拖动已经触发过 */
    private boolean mTriggered;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    @Override
    public void finishRefresh() {
        // Only clears the flag; the library's finishRefresh also animates its header closed, and
        // this layout never shows a header at all.
        mRefreshing = false;
    }

    @Override
    public void finishLoadMore() {
        mLoading = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mTriggered = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 拖过阈值就把事件拦下来，由 onTouchEvent 触发
                return drag(ev.getY() - mDownY);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 内容不接收事件时由这里接着收后续的事件
                mDownY = ev.getY();
                mTriggered = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                drag(ev.getY() - mDownY);
                return true;
            default:
                return true;
        }
    }

    /**
     * 拖动了 dy（向下为正）：过了阈值且内容到了顶（或底）时触发一次刷新（或加载），返回是否触发
     */
    private boolean drag(float dy) {
        if (mTriggered) {
            return true;
        }
        if (mRefreshing || mLoading) {
            return false;
        }
        View content = getChildAt(0);
        // Refresh starts mid-drag as soon as the pull passes the touch slop at the top, whereas
        // the library shows a header and refreshes only on release past its trigger height.
        if (dy > mTouchSlop && mRefreshListener != null
                && !content.canScrollVertically(-1)) {
            mTriggered = true;
            mRefreshing = true;
            mRefreshListener.onRefresh(this);
            return true;
        }
        if (dy < -mTouchSlop && mEnableLoadMore && mLoadMoreListener != null
                && !content.canScrollVertically(1)) {
            mTriggered = true;
            mLoading = true;
            mLoadMoreListener.onLoadMore(this);
            return true;
        }
        return false;
    }
}
