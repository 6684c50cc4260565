/*
 * Builds a list dialog with one text row per element of the list given to setList, plus a cancel
 * entry. Tapping a row closes the dialog and reports the row's index and element to OnListener;
 * cancel reports onCancel. createContentView builds the rows once from the list as it is at that
 * moment, so later changes to the list add or remove no rows.
 */
package com.brirono.careworkmanager.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirono.base.BaseDialog;
import com.brirono.careworkmanager.R;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 菜单对话框，每一项显示数据的 toString()
 */
public final class MenuDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * The list starts empty, so a dialog built without setList shows only the cancel entry.
         */
        private List<?> mData = new ArrayList<>();
        @SuppressWarnings("rawtypes")
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setList(List<?> data) {
            mData = data;
            return this;
        }

        @SuppressWarnings("rawtypes")
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected View createContentView(BaseDialog dialog) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.dialog_menu, null);
            ViewGroup listLayout = view.findViewById(R.id.ll_dialog_list);
            for (int i = 0; i < mData.size(); i++) {
                // A final copy gives each click listener its own row index instead of the loop
                // variable.
                final int position = i;
                TextView itemView = (TextView) inflater.inflate(R.layout.dialog_list_item, listLayout, false);
                // String.valueOf writes a null element as the text null instead of throwing.
                itemView.setText(String.valueOf(mData.get(i)));
                itemView.setOnClickListener(v -> {
                    // 先取出数据，回调里可能会改动传入的列表
                    Object data = mData.get(position);
                    dialog.dismiss();
                    if (mListener != null) {
                        // The listener is raw, so T is never checked here. A listener typed for
                        // another element type fails with a ClassCastException when its onSelected
                        // is entered.
                        mListener.onSelected(dialog, position, data);
                    }
                });
                listLayout.addView(itemView);
            }

            bindCancel(dialog, view.findViewById(R.id.tv_dialog_cancel), () -> {
                if (mListener != null) {
                    mListener.onCancel(dialog);
                }
            });
            return view;
        }
    }

    public interface OnListener<T> {

        /**
         * 选择了某一项
         */
        void onSelected(BaseDialog dialog, int position, T data);

        /**
         * 取消了选择
         */
        void onCancel(BaseDialog dialog);
    }
}
