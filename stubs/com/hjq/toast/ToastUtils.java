// Stand-in for ToastUtils (com.hjq.toast), not served here: shows a plain android.widget.Toast.
package com.hjq.toast;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

/**
 *    desc   : 吐司工具类，在主线程调用
 */
public final class ToastUtils {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    /** 显示一条吐司，文本为 null 或空时不显示 */
    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Unlike the library, nothing is posted to the main thread.
        Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
    }
}
