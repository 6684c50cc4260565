/*
 * Tracks whether the soft keyboard is shown by measuring, on every global layout pass of the
 * activity's content view, how far the visible window frame ends above the bottom of the root
 * view. A boolean remembers the last state, so the listener hears only changes between open and
 * closed, not every layout pass.
 */
package com.brirono.careworkmanager.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

/**
 *    desc   : 软键盘弹出和收起的监听
 */
public final class KeyboardWatcher {

    private final View mContentView;
    private SoftKeyboardStateListener mListener;
    private boolean mSoftKeyboardOpened;

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    private KeyboardWatcher(Activity activity) {
        mContentView = activity.findViewById(Window.ID_ANDROID_CONTENT);
        // The layout listener is registered at construction. A keyboard that opens before
        // setListener is called is recorded in mSoftKeyboardOpened without a callback, and the
        // listener is later told only about the close.
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this::onGlobalLayout);
    }

    public KeyboardWatcher setListener(SoftKeyboardStateListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 窗口可见区域的底部被顶上去超过四分之一屏，就认为软键盘弹出了
     */
    private void onGlobalLayout() {
        Rect visible = new Rect();
        mContentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = mContentView.getRootView().getHeight();
        // Example: root height 2000 and visible bottom 1200 give 800, which is more than 2000 / 4
        // = 500, so the keyboard counts as open. A gap of 500 or less counts as closed.
        int keyboardHeight = screenHeight - visible.bottom;
        if (!mSoftKeyboardOpened && keyboardHeight > screenHeight / 4) {
            mSoftKeyboardOpened = true;
            if (mListener != null) {
                mListener.onSoftKeyboardOpened(keyboardHeight);
            }
        } else if (mSoftKeyboardOpened && keyboardHeight <= screenHeight / 4) {
            mSoftKeyboardOpened = false;
            if (mListener != null) {
                mListener.onSoftKeyboardClosed();
            }
        }
    }

    public interface SoftKeyboardStateListener {

        /**
         * 软键盘弹出
         *
         * @param keyboardHeight 软键盘高度
         */
        void onSoftKeyboardOpened(int keyboardHeight);

        /**
         * 软键盘收起
         */
        void onSoftKeyboardClosed();
    }
}
