/*
 * Builds a checklist dialog. The builder collects the items, a cap on how many may be chosen, and
 * any default picks. createContentView draws one row per item, onItemClick edits the set of chosen
 * positions, and refreshItems repaints every row from that set. The set of positions is the only
 * selection state; the views are only redrawn from it. Confirm turns the chosen positions into a
 * map from position to item.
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 *    desc   : 单选或多选对话框，选中的结果以 位置 -> 数据 回调
 */
public final class SelectDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private List<?> mData = new ArrayList<>();
        /** 最多可选几项，1 即单选 */
        private int mMaxSelect = Integer.MAX_VALUE;
        /** 选中的位置 */
        private final TreeSet<Integer> mSelectSet = new TreeSet<>();
        @SuppressWarnings("rawtypes")
        private OnListener mListener;

        /**
         * Holds the row views by position, so index i here is item i of mData; refreshItems relies
         * on that match.
         */
        private final List<TextView> mItemViews = new ArrayList<>();

        public Builder(Context context) {
            super(context);
        }

        public Builder setList(String... data) {
            // Arrays.asList wraps the array itself in a fixed-size list.
            return setList(Arrays.asList(data));
        }

        public Builder setList(List<?> data) {
            mData = data;
            return this;
        }

        /**
         * 单选模式：点击一项即替换已选的那一项
         */
        public Builder setSingleSelect() {
            return setMaxSelect(1);
        }

        public Builder setMaxSelect(int count) {
            mMaxSelect = count;
            return this;
        }

        /**
         * 默认选中的位置
         */
        public Builder setSelect(int... positions) {
            for (int position : positions) {
                // Positions go into a set, so repeated values collapse into one. They are checked
                // against the list only later, in createContentView.
                mSelectSet.add(position);
            }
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
            View view = inflater.inflate(R.layout.dialog_select, null);
            bindTitle(view.findViewById(R.id.tv_dialog_title));

            // 列表中不存在的默认位置不算选中
            mSelectSet.removeIf(position -> position < 0 || position >= mData.size());
            ViewGroup listLayout = view.findViewById(R.id.ll_dialog_list);
            // Cleared so that rows from an earlier build of the content are not repainted along
            // with the new ones.
            mItemViews.clear();
            for (int i = 0; i < mData.size(); i++) {
                final int position = i;
                TextView itemView = (TextView) inflater.inflate(R.layout.dialog_list_item, listLayout, false);
                itemView.setText(String.valueOf(mData.get(i)));
                itemView.setOnClickListener(v -> onItemClick(position));
                listLayout.addView(itemView);
                mItemViews.add(itemView);
            }
            refreshItems();

            view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {
                HashMap<Integer, Object> data = new HashMap<>();
                // An empty selection still calls back, with an empty map.
                for (int position : mSelectSet) {
                    data.put(position, mData.get(position));
                }
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onSelected(dialog, data);
                }
            });
            bindCancel(dialog, view.findViewById(R.id.tv_dialog_cancel), () -> {
                if (mListener != null) {
                    mListener.onCancel(dialog);
                }
            });
            return view;
        }

        private void onItemClick(int position) {
            // In single mode, tapping the chosen row keeps it chosen, because the set is cleared
            // and the same position is added back.
            if (mMaxSelect == 1) {
                mSelectSet.clear();
                mSelectSet.add(position);
            } else if (mSelectSet.contains(position)) {
                mSelectSet.remove(position);
            } else if (mSelectSet.size() < mMaxSelect) {
                mSelectSet.add(position);
            }
            refreshItems();
        }

        /**
         * 选中的项显示勾选框
         */
        private void refreshItems() {
            for (int i = 0; i < mItemViews.size(); i++) {
                TextView itemView = mItemViews.get(i);
                boolean selected = mSelectSet.contains(i);
                // setSelected drives any selected-state styling of the row, and the right drawable
                // shows the platform checkbox; resource id 0 leaves the other three sides empty.
                itemView.setSelected(selected);
                itemView.setCompoundDrawablesWithIntrinsicBounds(0, 0, selected
                        ? android.R.drawable.checkbox_on_background
                        : android.R.drawable.checkbox_off_background, 0);
            }
        }
    }

    public interface OnListener<T> {

        /**
         * 点击确定时回调，key 是数据在列表中的位置
         */
        void onSelected(BaseDialog dialog, HashMap<Integer, T> data);

        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);
    }
}
