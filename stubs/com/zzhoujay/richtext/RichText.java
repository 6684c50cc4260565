// Stand-in for RichText (com.zzhoujay.richtext), not served here: renders HTML through android.text.Html.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

/**
 *    desc   : 富文本：把 HTML 显示到 TextView 上
 */
public final class RichText {

    private final String mHtml;
    private boolean mNoImage;

    private RichText(String html) {
        mHtml = html;
    }

    /** 图片不下载也不缓存，所以不需要缓存目录 */
    public static void initCacheDir(Context context) {
    }

    /** 没有缓存或后台任务跟 tag 绑定，没有要释放的 */
    public static void clear(Object tag) {
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    /** true：不显示图片 */
    public RichText noImage(boolean noImage) {
        mNoImage = noImage;
        return this;
    }

    /** 显示到 TextView；显示图片时用 Html 的默认占位图 */
    public void into(TextView textView) {
        // With images on, only Html's placeholder appears, whereas the library downloads and draws
        // the real picture.
        textView.setText(HtmlCompat.fromHtml(mHtml, HtmlCompat.FROM_HTML_MODE_LEGACY,
                mNoImage ? source -> new ColorDrawable() : null, null));
    }
}
