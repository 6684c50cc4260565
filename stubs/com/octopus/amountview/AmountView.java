// Stand-in for AmountView (com.octopus.amountview), not served here: a minus / number / plus stepper.
package com.octopus.amountview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 *    desc   : 数量加减控件：子 View 依次为 0 “-”、1 数量、2 “+”；
 *             数量限制在 [最小值, 最大值]，点按钮改变数量时回调
 */
public class AmountView extends LinearLayout {

    private final TextView mAmountView;
    private int mMinValue = 0;
    private int mMaxValue = Integer.MAX_VALUE;
    private int mCurrentValue = 0;
    private OnChangeListener mListener;

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        TextView minusView = addText("-");
        mAmountView = addText(String.valueOf(mCurrentValue));
        TextView plusView = addText("+");

        minusView.setOnClickListener(v -> change(mCurrentValue - 1));
        plusView.setOnClickListener(v -> change(mCurrentValue + 1));
    }

    public void setMinValue(int value) {
        mMinValue = value;
    }

    public void setMaxValue(int value) {
        mMaxValue = value;
    }

    /** 设置数量（限制在范围内），不回调 */
    public void setCurrentValue(int value) {
        mCurrentValue = Math.max(mMinValue, Math.min(mMaxValue, value));
        mAmountView.setText(String.valueOf(mCurrentValue));
    }

    public int getCurrentValue() {
        return mCurrentValue;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
    }

    /** 按钮改变数量：超出范围不变 */
    private void change(int value) {
        if (value < mMinValue || value > mMaxValue) {
            return;
        }
        setCurrentValue(value);
        if (mListener != null) {
            mListener.onChanged(mCurrentValue);
        }
    }

    private TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     *    desc   : 数量改变监听；只声明回调方法
     */
    public interface OnChangeListener {

        void onChanged(int value);
    }
}
