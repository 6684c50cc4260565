/*
 * Provides a dialog with no title bar and an abstract fluent builder for it. A Builder subclass
 * stores gravity, title and button texts through chained setters and supplies the content view in
 * createContentView. Inside that method it calls bindTitle, bindButtonTexts and bindCancel to
 * apply the stored values to its own views. show() then builds a new dialog, installs that view,
 * applies the gravity and displays the dialog.
 */
package com.brirono.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 *    desc   : Dialog 基类
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
        // Window features must be requested before any content is set, which is why this runs in
        // the constructor, ahead of setContentView in Builder.show().
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 对话框构建器基类：子类提供内容布局，show() 创建并显示对话框
     */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<?>> {

        private final Context mContext;
        /** 对话框在窗口中的位置 */
        private int mGravity = Gravity.CENTER;
        private CharSequence mTitle;
        private CharSequence mConfirm;
        private CharSequence mCancel;

        public Builder(Context context) {
            mContext = context;
        }

        protected Context getContext() {
            return mContext;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            // The self-typed parameter B lets a subclass keep chaining its own setters after
            // these; the unchecked cast holds as long as each subclass declares itself as B.
            return (B) this;
        }

        public B setTitle(CharSequence title) {
            mTitle = title;
            return (B) this;
        }

        public B setConfirm(CharSequence text) {
            mConfirm = text;
            return (B) this;
        }

        public B setCancel(CharSequence text) {
            mCancel = text;
            return (B) this;
        }

        /**
         * 创建对话框的内容布局，按钮等在这里绑定到对话框
         */
        protected abstract View createContentView(BaseDialog dialog);

        /**
         * 显示标题，没有标题时隐藏
         */
        protected void bindTitle(TextView titleView) {
            titleView.setText(mTitle);
            titleView.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        }

        /**
         * 设置了文字的按钮换成那个文字，没设置的保留布局中的“确定”/“取消”
         */
        protected void bindButtonTexts(TextView confirmView, TextView cancelView) {
            if (mConfirm != null) {
                confirmView.setText(mConfirm);
            }
            if (mCancel != null) {
                cancelView.setText(mCancel);
            }
        }

        /**
         * 点取消按钮关闭对话框并回调 onCancel，返回键和点击外部也算取消
         */
        protected void bindCancel(BaseDialog dialog, View cancelView, Runnable onCancel) {
            cancelView.setOnClickListener(v -> {
                // dismiss() does not fire the cancel listener set below, so a button click runs
                // onCancel exactly once; the back key and outside taps go through cancel and reach
                // onCancel through that listener.
                dialog.dismiss();
                onCancel.run();
            });
            dialog.setOnCancelListener(d -> onCancel.run());
        }

        public BaseDialog show() {
            BaseDialog dialog = new BaseDialog(mContext);
            // createContentView receives the dialog before it is shown so that button listeners
            // can dismiss it; every show() call builds a fresh dialog and a fresh view.
            dialog.setContentView(createContentView(dialog));
            dialog.getWindow().setGravity(mGravity);
            dialog.show();
            return dialog;
        }
    }
}
