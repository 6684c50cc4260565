package com.brirono.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 *    desc   : Dialog 基类
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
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

        public Builder(Context context) {
            mContext = context;
        }

        protected Context getContext() {
            return mContext;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        /**
         * 创建对话框的内容布局，按钮等在这里绑定到对话框
         */
        protected abstract View createContentView(BaseDialog dialog);

        public BaseDialog show() {
            BaseDialog dialog = new BaseDialog(mContext);
            dialog.setContentView(createContentView(dialog));
            dialog.getWindow().setGravity(mGravity);
            dialog.show();
            return dialog;
        }
    }
}
