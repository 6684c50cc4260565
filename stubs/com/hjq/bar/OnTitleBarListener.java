// Stand-in for TitleBar (com.hjq.bar), not served here: a small title bar view.
package com.hjq.bar;

import android.view.View;

/**
 *    desc   : 标题栏点击监听；只声明回调方法
 */
public interface OnTitleBarListener {

    /** 左边的返回被点击 */
    void onLeftClick(View v);

    /** 标题被点击 */
    void onTitleClick(View v);

    /** 右边的文字被点击 */
    void onRightClick(View v);
}
