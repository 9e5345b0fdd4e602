/*
 * Renders an article as a shareable image. The HTML arrives through a temporary file named in the
 * intent, and is loaded into a WebView under a title and time header. Once the page finishes, the
 * scroll view holding it is captured as a bitmap and passed to ShareUtil.shot. initData must run
 * before initView, because initView loads whatever html initData read; without a readable file
 * nothing is loaded and nothing is shared. A progress dialog covers the time from loading to
 * capture.
 */
package com.minoto.news.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.commons.io.FileUtils;
import com.minoto.news.R;
import com.minoto.news.base.BaseActivity;
import com.minoto.news.helper.ProgressDialogHelper;
import com.minoto.news.util.ShareUtil;
import com.minoto.news.util.TextUtil;
import com.minoto.news.util.WebViewLoadUtil;
import com.minoto.news.webview.WebAppInterface;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ShareActivity extends BaseActivity {


    /**
     * HTML read from the temporary file. It is null when the intent names no existing file.
     */
    private String html;
    @org.xutils.view.annotation.ViewInject(R.id.webview)
    private WebView webView;
    @org.xutils.view.annotation.ViewInject(R.id.nest_scroll)
    private NestedScrollView scrollView;
    @org.xutils.view.annotation.ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @org.xutils.view.annotation.ViewInject(R.id.tv_time)
    private TextView tvTime;

    /**
     * Reused if already set, then exposed to page scripts as AndroidInterface.
     */
    public WebAppInterface appInterface;

    private CardView cardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected void initData() {
        super.initData();
        String path = getIntent().getStringExtra("html_path");
        // The file is read as UTF-8 and deleted only after a successful read. A read error is
        // rethrown unchecked and propagates out of onCreate.
        if (!TextUtil.isEmpty(path) && new File(path).exists()) {
            File file = new File(path);
            try {
                html = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            file.delete();
        }
        String title = getIntent().getStringExtra("title");
        String time = getIntent().getStringExtra("time");
        String source = getIntent().getStringExtra("source");
        if (!TextUtil.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtil.isEmpty(time)) {
            // The source is appended after a space only when present, and only when a time exists.
            // For example, time "2h ago" with source "Daily" shows "2h ago Daily".
            tvTime.setText(time + (TextUtil.isEmpty(source) ? "" : " " + source));
        }
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        cardView = findViewById(R.id.share_content);
        WebSettings websetting = webView.getSettings();
        // JavaScript is on so page scripts can reach AndroidInterface. File and content access are
        // enabled for resources the loaded HTML refers to.
        websetting.setJavaScriptEnabled(true);
        websetting.setDomStorageEnabled(true);
        websetting.setBlockNetworkImage(false);
        websetting.setAllowContentAccess(true);
        websetting.setAllowFileAccess(true);

        websetting.setGeolocationEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {

            // Page titles are ignored, so the header keeps the intent's title.
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Capture the rendered content as an image and share it
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 500 ms after onPageFinished. The callback receives the bitmap,
                        // closes the progress dialog and hands the image to ShareUtil.shot.
                        ShareUtil.Instance.captureNestedScrollViewAsBitmap(scrollView, new Function1<Bitmap, Unit>() {
                            @Override
                            public Unit invoke(Bitmap bitmap) {
                                ProgressDialogHelper.get().dismiss();
                                ShareUtil.Instance.shot(mActivity, bitmap);
                                return null;
                            }
                        });

                    }
                }, 500);
            }
        });

        if (appInterface == null) {
            appInterface = new WebAppInterface(webView, mActivity);
        }
        // Registered before loading, because an interface added with addJavascriptInterface is
        // visible to pages loaded after the call.
        webView.addJavascriptInterface(appInterface, "AndroidInterface");
        if (!TextUtil.isEmpty(html)) {
            // The dialog is shown only when there is HTML to render, and the capture callback
            // dismisses it.
            ProgressDialogHelper.get().show();

            WebViewLoadUtil.loadUrl(webView, html);
        }
    }

    @Event(R.id.img_logo)
    private void logoClick(View view) {
    }
}
