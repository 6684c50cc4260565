/*
 * Builds a date picker dialog with year, month and day wheels. createContentView starts all three
 * on today and keeps the day wheel's range equal to the length of the chosen month. On confirm it
 * passes the three wheel values to OnListener. mListener is read only when a button is pressed, so
 * setListener only has to be called before that; without a listener, confirm just closes the
 * dialog.
 */
package com.brirono.careworkmanager.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brirono.base.BaseDialog;
import com.brirono.careworkmanager.R;

import java.util.Calendar;

/**
 *    desc   : 日期选择对话框，默认选中今天
 */
public final class DateDialog {

    /** 可选的年份为今年前后若干年 */
    private static final int YEAR_RANGE = 10;

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        protected View createContentView(BaseDialog dialog) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_date, null);
            bindTitle(view.findViewById(R.id.tv_dialog_title));

            Calendar today = Calendar.getInstance();
            NumberPicker yearView = view.findViewById(R.id.np_dialog_year);
            NumberPicker monthView = view.findViewById(R.id.np_dialog_month);
            NumberPicker dayView = view.findViewById(R.id.np_dialog_day);
            // The year wheel spans YEAR_RANGE years on either side of the current year, so a range
            // of 10 offers 21 years centred on this one.
            yearView.setMinValue(today.get(Calendar.YEAR) - YEAR_RANGE);
            yearView.setMaxValue(today.get(Calendar.YEAR) + YEAR_RANGE);
            yearView.setValue(today.get(Calendar.YEAR));
            monthView.setMinValue(1);
            monthView.setMaxValue(12);
            // Calendar counts months from 0, so one is added and January shows as 1 on the wheel.
            monthView.setValue(today.get(Calendar.MONTH) + 1);
            dayView.setMinValue(1);
            dayView.setMaxValue(today.getActualMaximum(Calendar.DAY_OF_MONTH));
            dayView.setValue(today.get(Calendar.DAY_OF_MONTH));
            // 年或月变了，日的范围跟着变成那个月的天数
            NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                // clear() drops today's fields and the day is set to 1 so that the month cannot
                // roll over. If today's day 31 were kept, choosing February would land in March
                // and report 31 days. The month wheel counts from 1, hence the minus one.
                calendar.set(yearView.getValue(), monthView.getValue() - 1, 1);
                // If the current day is above the new maximum, NumberPicker lowers it to that
                // maximum; for example, 31 becomes 28 or 29 on moving to February.
                dayView.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            };
            yearView.setOnValueChangedListener(listener);
            monthView.setOnValueChangedListener(listener);

            TextView confirmView = view.findViewById(R.id.tv_dialog_confirm);
            TextView cancelView = view.findViewById(R.id.tv_dialog_cancel);
            bindButtonTexts(confirmView, cancelView);
            confirmView.setOnClickListener(v -> {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onSelected(dialog, yearView.getValue(), monthView.getValue(), dayView.getValue());
                }
            });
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
         * 选择了日期，month 从 1 开始
         */
        void onSelected(BaseDialog dialog, int year, int month, int day);

        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);
    }
}
