/*
 * Builds a message dialog with confirm and cancel. createContentView fills the title and the text
 * passed to setMessage. Each button then closes the dialog and calls the matching OnListener
 * method if a listener is set.
 */
package com.brirono.careworkmanager.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brirono.base.BaseDialog;
import com.brirono.careworkmanager.R;

/**
 *    desc   : 消息对话框
 */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private CharSequence mMessage;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        protected View createContentView(BaseDialog dialog) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_message, null);
            bindTitle(view.findViewById(R.id.tv_dialog_title));
            ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(mMessage);

            TextView confirmView = view.findViewById(R.id.tv_dialog_confirm);
            TextView cancelView = view.findViewById(R.id.tv_dialog_cancel);
            bindButtonTexts(confirmView, cancelView);
            // The dialog is dismissed before the callback, so onConfirm runs while the dialog is
            // already closing; the confirm handlers of the other dialogs use the same order.
            confirmView.setOnClickListener(v -> {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onConfirm(dialog);
                }
            });
            // bindCancel receives the cancel view and the action for it, and that action reports
            // onCancel only when a listener is set.
            bindCancel(dialog, cancelView, () -> {
                if (mListener != null) {
                    mListener.onCancel(dialog);
                }
            });
            return view;
        }
    }

    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);
    }
}
