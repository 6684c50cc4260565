/*
 * Opens the OA web login in an embedded browser view. start passes the login name, password and
 * user id as intent extras; initView enables JavaScript and keeps page navigation inside the view;
 * initData builds the login URL from the server host and the URL-encoded extras and loads it.
 */
package com.brirono.careworkmanager.ui.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.http.server.ReleaseServer;
import com.brirono.careworkmanager.widget.BrowserView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 *    desc   : OA 平台：在浏览器里打开 OA 系统并用传入的账号登录
 *
 * The OA system is a web page of the same backend: ReleaseServer.host + "oa/login" with the login
 * name, password and userId as query parameters (userId is -1 when no OA account is known).
 */
public final class OaBrowserActivity extends MyActivity {

    private static final String EXTRA_LOGIN_NAME = "loginName";
    private static final String EXTRA_PASSWORD = "password";
    private static final String EXTRA_USER_ID = "userId";

    @BindView(R.id.wv_oa_browser)
    BrowserView wv_oa_browser;

    public static void start(Context context, String loginName, String password, int userId) {
        Intent intent = new Intent(context, OaBrowserActivity.class);
        intent.putExtra(EXTRA_LOGIN_NAME, loginName);
        intent.putExtra(EXTRA_PASSWORD, password);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oa_browser;
    }

    @Override
    protected void initView() {
        WebSettings settings = wv_oa_browser.getSettings();
        // Enables JavaScript for the pages loaded into this view.
        settings.setJavaScriptEnabled(true);
        // Pages of the OA system (redirects and links included) stay in this view.
        wv_oa_browser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the view load the URL itself instead of handing it to
                // another app.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Only the name and password pass through encode; the int user id needs no escaping.
        String url = ReleaseServer.host + "oa/login"
                + "?loginName=" + encode(intent.getStringExtra(EXTRA_LOGIN_NAME))
                + "&password=" + encode(intent.getStringExtra(EXTRA_PASSWORD))
                + "&userId=" + intent.getIntExtra(EXTRA_USER_ID, -1);
        wv_oa_browser.loadUrl(url);
    }

    /**
     * A missing value (nothing stored for the OA account) is sent empty.
     */
    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // Spaces become "+" and reserved characters are percent-escaped, e.g. "a b&c" becomes
            // "a+b%26c", so a value cannot split the query. UTF-8 is always present, so the catch
            // below does not run in practice.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
