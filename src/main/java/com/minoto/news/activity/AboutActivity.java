/*
 * Shows an about screen with the app name, the installed version, a logo and an HTML body in a
 * WebView. onCreate sets the title and runs initView, which fills the version label, sets up the
 * WebView and registers the AndroidInterface bridge. Only after that does it ask the presenter for
 * the about-us data. When the presenter calls back getAboutUsSuccess, the logo URL goes to
 * GlideUtils and the content string goes to WebViewLoadUtil, so content always lands in a WebView
 * that is already configured.
 */
package com.minoto.news.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.minoto.news.R;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.entity.AboutUsEntity;
import com.minoto.news.mvp.contract.AboutActivityContract;
import com.minoto.news.mvp.presenter.AboutActivityPresenter;
import com.minoto.news.util.GlideUtils;
import com.minoto.news.util.WebViewLoadUtil;
import com.minoto.news.webview.WebAppInterface;

import org.xutils.view.annotation.ViewInject;

public class AboutActivity extends BaseMvpActivity<AboutActivityPresenter> implements AboutActivityContract.View {

    @ViewInject(R.id.iv_logo)
    private ImageView ivLogo;
    @ViewInject(R.id.about_version)
    private TextView mVersion;
    @ViewInject(R.id.webview)
    private WebView webView;

    /**
     * Bridge object exposed to page scripts; it is created only when null, so a repeated initView
     * reuses the same instance.
     */
    public WebAppInterface appInterface;

    @Override
    protected int getRootView() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(getResources().getString(R.string.mine_about_us));
        initView();
        mPresenter.getAboutUs();
    }

    @Override
    protected void initView() {
        // Label is the app name, " V", then the installed versionName; with versionName 1.0.6 it
        // ends in " V1.0.6", and if the package lookup fails it ends in just " V".
        mVersion.setText(getString(R.string.app_name) + " V" + getVersionCode(mActivity));
        WebSettings webSettings = webView.getSettings();
        //打开Js支持
        webSettings.setJavaScriptEnabled(true);
        //打开DOM Storage 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAllowContentAccess(true);
        //打开AllowFileAccess 功能
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);
        // The title callback does nothing, so page titles never reach the title bar set in
        // onCreate.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });
        if (appInterface == null) {
            appInterface = new WebAppInterface(webView, mActivity);
        }
        // Scripts in the loaded content call the bridge as AndroidInterface; this runs before the
        // presenter request, so the name exists when the first page loads.
        webView.addJavascriptInterface(appInterface, "AndroidInterface");
    }


    /**
     * 获取版本号
     *
     * @return 版本名称
     */
    public static String getVersionCode(Context ctx) {
        // Returns the installed package's versionName string, not the numeric code; if the lookup
        // throws NameNotFoundException the stack trace is printed and "" is returned.
        String versionName = "";
        try {
            versionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void getAboutUsSuccess(AboutUsEntity info) {
        // Presenter callback: the entity's icon_url feeds the logo and its context string is
        // handed to WebViewLoadUtil as the page to load.
        GlideUtils.loadImage(ivLogo, info.getIcon_url());
        WebViewLoadUtil.loadUrl(webView, info.getContext());
    }
}
