/*
 * start saves the text, disables the view and runs mTick. mTick reposts itself once a second and
 * writes the remaining seconds until the count reaches 0.
 */
package com.brirono.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 *    desc   : 验证码倒计时按钮：start() 后不可点，显示剩余秒数，结束后恢复原来的文字
 */
public class CountdownView extends AppCompatTextView {

    /** 倒计时秒数 */
    private static final int TOTAL_SECOND = 60;

    private CharSequence mOriginalText;
    private int mCurrentSecond;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Traced from 60: the first run shows 60秒 at once, the run 59 seconds later shows 1秒,
            // and the run at 60 seconds restores the text, so the view stays disabled for 60
            // seconds.
            if (mCurrentSecond == 0) {
                setText(mOriginalText);
                setEnabled(true);
            } else {
                setText(mCurrentSecond + "秒");
                mCurrentSecond--;
                postDelayed(this, 1000);
            }
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // A restart during a countdown finds the view disabled and keeps the text saved at the
        // first start.
        if (isEnabled()) {
            mOriginalText = getText();
        }
        removeCallbacks(mTick);
        setEnabled(false);
        mCurrentSecond = TOTAL_SECOND;
        mTick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
