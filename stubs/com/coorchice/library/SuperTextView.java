// Stand-in for SuperTextView (com.coorchice.library), not served here: a TextView with a rounded solid fill.
package com.coorchice.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 *    desc   : 可设置圆角填充色的 TextView
 */
public class SuperTextView extends AppCompatTextView {

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 填充色：背景本是形状就换它的颜色，否则换成圆角矩形 */
    public SuperTextView setSolid(int color) {
        Drawable background = getBackground();
        GradientDrawable solid;
        if (background instanceof GradientDrawable) {
            solid = (GradientDrawable) background.mutate();
        } else {
            solid = new GradientDrawable();
            // Corners are fixed at 4dp here, while the real view draws its fill with its own
            // corner setting.
            solid.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        }
        solid.setColor(color);
        setBackground(solid);
        return this;
    }
}
