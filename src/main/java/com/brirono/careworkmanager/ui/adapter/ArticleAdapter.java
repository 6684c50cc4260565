/*
 * Shows notice articles as list rows. Each row has a title, a plain-text summary, a publish time
 * and an embedded X5 browser view, and a tap on the row opens the article's detail screen. Stored
 * content arrives entity-escaped, so translation() first restores the markup, and
 * Html.fromHtml(...).toString() then reduces it to plain text for the summary fields. The browser
 * view is set up again on every bind before the same text is loaded into it.
 */
package com.brirono.careworkmanager.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.ArticleResultBean;
import com.brirono.careworkmanager.common.MyApplication;
import com.brirono.careworkmanager.ui.activity.ArticleDetailActivity;
import com.brirono.careworkmanager.widget.BrowserView;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ArticleAdapter extends BaseQuickAdapter<ArticleResultBean.NoticeBean, BaseViewHolder> {
    public ArticleAdapter(Context context) {
        super(R.layout.item_article);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleResultBean.NoticeBean item) {
        // Views are looked up on each bind and are not cached in the holder.
        TextView tv_article_title = helper.getView(R.id.tv_article_title);
        TextView tv_article_sub_title = helper.getView(R.id.tv_article_sub_title);
        TextView tv_article_time = helper.getView(R.id.tv_article_time);
        HtmlTextView html_text = helper.getView(R.id.html_text);
        // This runs before the empty check below. translation() turns a missing content into "".
        html_text.setHtml(Html.fromHtml(translation(item.getNoticeContent())).toString());
        tv_article_title.setText(Html.fromHtml(translation(item.getNoticeTitle())));
        // Content counts as empty when it is null, empty, or the literal string "null" in any
        // case; in that case both summary views are cleared.
        if(!TextUtils.isEmpty(item.getNoticeContent())&&!"null".equalsIgnoreCase(item.getNoticeContent())){
            // Converting the Spanned result with toString() drops all tags, so the HTML view
            // receives only the text.
            html_text.setHtml(Html.fromHtml(translation(item.getNoticeContent())).toString());
            tv_article_sub_title.setText(Html.fromHtml(translation(item.getNoticeContent())));
        }else {
            tv_article_sub_title.setText("");
            html_text.setHtml("");
        }
        // The creation time is shown exactly as the server sent it.
        tv_article_time.setText("发布时间:"+item.getCreateTime());
        BrowserView webview_content = helper.getView(R.id.webview_content);
        initWebview(webview_content);
        // The text is HTML-escaped again before loading, so the browser view shows it as literal
        // text and not as markup; no base URL is given.
        webview_content.loadDataWithBaseURL(null, TextUtils.htmlEncode(Html.fromHtml(translation(item.getNoticeContent())).toString()), "text/html", "utf-8", null);
        helper.getView(R.id.article_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The notice id is turned into a string by concatenating it with "".
                ArticleDetailActivity.startAtivty(item.getNoticeId() + "", item.getNoticeTitle(),getContext());
            }
        });

    }

    /**
     * Order matters here. Because &amp; is replaced after &lt; and &gt;, "&amp;lt;" becomes
     * "&lt;", not "<". None of the patterns contain regex metacharacters. A null content gives "".
     */
    private String translation(String content) {
        if (content == null) {
            return "";
        }
        content = content.replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">")
                .replaceAll("&amp;", "&")
                .replaceAll("&quot;", "\"")
                .replaceAll("&copy;", "©");
        return content;
    }

    /**
     * Runs on every bind, so each recycled browser view gets its settings, clients and cookie
     * policy applied again; several settings are applied more than once, and the last call wins.
     */
    private void initWebview(BrowserView webview_content) {
        WebSettings webSettings = webview_content.getSettings();
        // Text zoom of 90 percent, with a default font size of 40 set further down.
        webSettings.setTextZoom(90);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        android.webkit.WebSettings.ZoomDensity zoomDensity = android.webkit.WebSettings.ZoomDensity.MEDIUM;
        switch (MyApplication.getInstance().getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = android.webkit.WebSettings.ZoomDensity.FAR;


                break;

            case DisplayMetrics.DENSITY_MEDIUM:

                zoomDensity = android.webkit.WebSettings.ZoomDensity.MEDIUM;

                break;

            case DisplayMetrics.DENSITY_LOW:

                zoomDensity = android.webkit.WebSettings.ZoomDensity.CLOSE;

                break;

        }
        webSettings.setDefaultFontSize(40);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Returning false lets the view load every clicked link itself, without handing it to
        // another app.
        webview_content.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

        });

        webview_content.setWebChromeClient(new WebChromeClient());

        // Mixed-content mode lets HTTPS pages load HTTP resources; the setter exists only from API
        // 21.
        if  (Build. VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webview_content.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webview_content.getSettings().setBlockNetworkImage(false);
        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);
        // Third-party cookie acceptance is set per view and is only available from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCookieManager.setAcceptThirdPartyCookies(webview_content, true);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }
}
