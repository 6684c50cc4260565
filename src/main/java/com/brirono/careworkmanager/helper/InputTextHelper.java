/*
 * Enables or disables one main view from the state of a group of text views. The Builder collects
 * the views, the main view and an optional listener, and build() hands them to the constructor,
 * which attaches one shared TextWatcher to every view. After each edit, and once during
 * construction, notifyChanged disables the main view when any text is empty and otherwise lets the
 * listener decide. With no listener the main view is enabled. setMain must be called before
 * build(), because construction already calls setEnabled on the main view.
 */
package com.brirono.careworkmanager.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 输入框都有内容（且监听器同意）时才启用主按钮
 */
public final class InputTextHelper {

    private final List<TextView> mViews;
    private final View mMainView;
    private final OnInputTextListener mListener;

    private InputTextHelper(List<TextView> views, View mainView, OnInputTextListener listener) {
        mViews = views;
        mMainView = mainView;
        mListener = listener;
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after the edit is applied, so notifyChanged sees the new text of every
                // view, not only the one that changed.
                notifyChanged();
            }
        };
        for (TextView view : mViews) {
            view.addTextChangedListener(watcher);
        }
        // Sets the starting state, so fields that begin empty leave the main view disabled before
        // any typing.
        notifyChanged();
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    /**
     * 根据输入框的内容刷新主按钮
     */
    private void notifyChanged() {
        for (TextView view : mViews) {
            if (view.getText().length() == 0) {
                mMainView.setEnabled(false);
                return;
            }
        }
        // Reached only when every view has text. Example: with texts "abc" and "12" and a listener
        // that returns false, the main view stays disabled. With "abc" and "" the loop above
        // returns first and the listener is not called.
        mMainView.setEnabled(mListener == null || mListener.onInputChange(this));
    }

    public static final class Builder {

        private final List<TextView> mViews = new ArrayList<>();
        private View mMainView;
        private OnInputTextListener mListener;

        private Builder() {
        }

        public Builder addView(TextView view) {
            mViews.add(view);
            return this;
        }

        public Builder setMain(View view) {
            mMainView = view;
            return this;
        }

        public Builder setListener(OnInputTextListener listener) {
            mListener = listener;
            return this;
        }

        public InputTextHelper build() {
            return new InputTextHelper(mViews, mMainView, mListener);
        }
    }

    public interface OnInputTextListener {

        /**
         * 输入框都有内容时调用，返回主按钮是否可用
         */
        boolean onInputChange(InputTextHelper helper);
    }
}
