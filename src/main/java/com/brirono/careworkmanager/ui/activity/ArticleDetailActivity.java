/*
 * Shows one notice: the caller passes an id and a title through the intent, the title bar shows
 * the title, and a GET request by id fills the title, publish time and body views. The body is
 * unescaped by translation and then rendered as HTML into a text view by RichText, whose cache is
 * set up in initView and cleared in onDestroy. The embedded web view is configured in initWebview,
 * then initView gives it a client that keeps links inside it and fits its height to the page.
 */
package com.brirono.careworkmanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.ArticleResultBean;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.ArticleDetailApi;
import com.brirono.careworkmanager.other.Commonutils;
import com.brirono.careworkmanager.widget.BrowserView;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zzhoujay.richtext.RichText;

public class ArticleDetailActivity extends MyActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_sub_title)
    TextView tv_sub_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_read_num)
    TextView tv_read_num;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;//创建时间
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.webview_content)
    BrowserView webview_content;
    /**
     * Both come from the intent extras written by startAtivty; id keys the detail request.
     */
    private String  id;
    private String  titleName;

    /**
     * Last notice returned by the server; null until the first request succeeds.
     */
    ArticleResultBean.NoticeBean articleBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_detail;

    }

    /**
     * The extra keys "id" and "titleName" must match the ones initView reads.
     */
    public static void startAtivty(String id,String titleName,Context context){
        Intent intent=new Intent(context,ArticleDetailActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("titleName",titleName);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        titleName = getIntent().getStringExtra("titleName");
        title_bar.setTitle(titleName);
        // initWebview installs its own client, and the setWebViewClient call below replaces it;
        // swapping these steps would drop the height fitting. The request starts here and fills
        // the views when it answers.
        initWebview();
        getArgicleDetail();
        webview_content.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Loads the link in this same view and returns true, so the link does not leave
                // the view.
                webView.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                //页面加载完毕后，动态计算WebView的高度
                int height = webView.getContentHeight();
                // A height of 0 means nothing was measured yet, so the layout is left alone;
                // otherwise the height goes through Commonutils.dpAdapt with 360 as its third
                // argument.
                if (height > 0) {
                    //加载完毕时，通过getContentHeight()获取高度
                    ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                    //动态设置WebView的高度
                    layoutParams.height = Commonutils.dpAdapt(ArticleDetailActivity.this, height, 360.0F);
                    webView.setLayoutParams(layoutParams);
                }
            }
        });
        //富文本
        RichText.initCacheDir(this);

    }


    @Override
    protected void initData() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the RichText setup made for this activity in initView.
        RichText.clear(this);
    }

    /**
     * Sends a GET for the notice with the id from the intent; the request is tied to this
     * activity. On success it fills the views, on failure it toasts the exception message.
     */
    private void getArgicleDetail() {
        ArticleDetailApi articleDetailApi = new ArticleDetailApi();
        articleDetailApi.setId(id);
        EasyHttp.get(this).api(articleDetailApi).request(new OnHttpListener<HttpData<ArticleResultBean.NoticeBean>>() {
            @Override
            public void onSucceed(HttpData<ArticleResultBean.NoticeBean>  result) {
                // The response data must not be null: the checks below guard only its fields.
                articleBean = result.getData();
                // An empty title or the literal text null, in any case, clears the view; otherwise
                // the title is parsed as HTML, so tags and entities in it render.
                if(!TextUtils.isEmpty(articleBean.getNoticeTitle())&&!"null".equalsIgnoreCase(articleBean.getNoticeTitle())) {
                    tv_title.setText(Html.fromHtml(articleBean.getNoticeTitle()));
                }else{
                    tv_title.setText("");
                }
                if(!TextUtils.isEmpty(articleBean.getCreateTime())&&!"null".equalsIgnoreCase(articleBean.getCreateTime())) {
                    // The label is joined to the time with no separator, so a time T shows as
                    // 发布时间T.
                    tv_create_time.setText("发布时间" + articleBean.getCreateTime());
                }else{
                    tv_create_time.setText("");
                }

                // Unescaping first turns encoded markup such as &lt;p&gt; into real tags that
                // RichText can render; noImage(false) keeps images shown.
                String content = translation(articleBean.getNoticeContent());
                RichText.fromHtml(content).noImage(false).into(tv_content);
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
            }
        });
    }

    /**
     * Decodes five entities only, in one left-to-right pass per pattern. "&lt;p&gt;" becomes
     * "<p>". Because &amp; is handled after &lt;, "&amp;lt;" becomes "&lt;", not "<". Empty input
     * or the literal "null" returns "".
     */
    private String translation(String content){

        if(TextUtils.isEmpty(content)||"null".equalsIgnoreCase(content)){
            return "";
        }
        // replaceAll takes a regular expression, but none of these patterns holds a special
        // character, so each one matches literally.
        String contents = content.replaceAll("&lt;","<")
                .replaceAll("&gt;",">").replaceAll("&amp;","&")
                .replaceAll("&quot;","\"").replaceAll("&copy;","©");
        Log.d("xxxx",contents);
        return contents;
    }

    /**
     * 初始化webview
     */
    private void initWebview() {
        // Text is scaled to 160 percent, on top of a default font size of 72 set below.
        WebSettings websettings = webview_content.getSettings();
        websettings.setTextZoom(160);
        //开启javascript
        websettings.setJavaScriptEnabled(true);
        websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(true);
        android.webkit.WebSettings.ZoomDensity zoomDensity = android.webkit.WebSettings.ZoomDensity.MEDIUM;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenDensity = metrics.densityDpi;
        switch (screenDensity) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = android.webkit.WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = android.webkit.WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = android.webkit.WebSettings.ZoomDensity.FAR;
                break;
        }
        websettings.setDefaultFontSize(72);
        websettings.setUseWideViewPort(true);//支持viewport
        websettings.setLoadWithOverviewMode(true);//网页的宽度自适应屏幕
        websettings.setSupportZoom(true); // 支持缩放
        websettings.setBuiltInZoomControls(true);
        websettings.setAllowFileAccess(true);//设置允许访问文件数据
        websettings.setSaveFormData(true);

        websettings.setGeolocationEnabled(true);// 启用地理定位
        websettings.setDomStorageEnabled(true);//设置开启 DOM 存储功能
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS自动打开窗口

        // Returning false lets the view load every link itself; initView replaces this client once
        // this method returns.
        webview_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        //支持js
        webview_content.setWebChromeClient(new WebChromeClient());


        // This check is strictly above API 21 while the block at the end uses at-least, so API 21
        // itself also ends up allowing mixed content.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {//5.0的适配方式
            webview_content.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webview_content.getSettings().setBlockNetworkImage(false);
        // Cookies are accepted, and third-party cookies too on API 21 and later.
        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCookieManager.setAcceptThirdPartyCookies(webview_content, true);
        }
        /**
         * 使用webview加载富文本，图片适配*/
        WebSettings webSetting = webview_content.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }
}
