// Stand-in for TitleBar (com.hjq.bar), not served here: a small title bar view.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 *    desc   : 标题栏：子 View 依次为 0 左边“返回”、1 居中的标题、2 右边文字（为空时隐藏）
 *             布局属性 app:bar_title、app:bar_rightTitle
 */
public class TitleBar extends FrameLayout {

    private final TextView mTitleView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        String title = array.getString(R.styleable.TitleBar_bar_title);
        String rightTitle = array.getString(R.styleable.TitleBar_bar_rightTitle);
        array.recycle();

        setMinimumHeight(dp(48));

        // The left side is always the fixed text 返回 here, while the real TitleBar shows a
        // back-arrow icon by default and reads many more attributes than the two used here.
        TextView leftView = addText("返回", Gravity.START | Gravity.CENTER_VERTICAL, 15);
        mTitleView = addText(title, Gravity.CENTER, 17);
        TextView rightView = addText(rightTitle, Gravity.END | Gravity.CENTER_VERTICAL, 15);
        if (TextUtils.isEmpty(rightTitle)) {
            rightView.setVisibility(GONE);
        }

        leftView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLeftClick(v);
            }
        });
        mTitleView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTitleClick(v);
            }
        });
        rightView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRightClick(v);
            }
        });
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    private TextView addText(CharSequence text, int gravity, int textSizeSp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setPadding(dp(15), 0, dp(15), 0);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
