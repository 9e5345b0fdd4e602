/*
 * Loads the page given by the "url" extra in a WebView with JavaScript enabled, exposing a
 * WebAppInterface to the page under the name "Android". initView hides the title, note, time and
 * AI views of the layout and registers the bridge. initData then loads the URL only when it is
 * non-empty and its scheme is http or https. onCreate calls initView first, so the bridge exists
 * before any page loads.
 */
package com.minoto.news.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.minoto.news.R;
import com.minoto.news.base.BaseActivity;
import com.minoto.news.util.TextUtil;
import com.minoto.news.webview.WebAppInterface;

import org.xutils.view.annotation.ViewInject;

public class WebViewActivity extends BaseActivity {
   @ViewInject(R.id.webview)
   private WebView webView;
   private String url;
   /**
    * Created in initView only if it is still null, so a value set beforehand is kept.
    */
   public WebAppInterface appInterface;
   @ViewInject(R.id.tv_note)
   private TextView tvNote;
   @ViewInject(R.id.tv_title)
   private TextView tvTitle;
   @ViewInject(R.id.time_view)
   private View tvTimeView;
   @ViewInject(R.id.ai_view)
   private View aiView;
   @ViewInject(R.id.ai_title_view_2)
   private View titleView2;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      enableTitleDelegate();
      getTitleDelegate().setTitle("");
      initView();
      initData();
   }

   @Override
   protected void initView() {
      WebSettings webSettings = webView.getSettings();
      webSettings.setJavaScriptEnabled(true);
      webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
      webSettings.setBlockNetworkImage(false);// 允许加载网络图片
      webSettings.setAllowContentAccess(true);// 是否可访问Content Provider的资源
      webSettings.setAllowFileAccess(false);    //  是否可访问本地文件
      webSettings.setGeolocationEnabled(true);
      tvNote.setVisibility(View.GONE);
      tvTitle.setVisibility(View.GONE);
      tvTimeView.setVisibility(View.GONE);
      aiView.setVisibility(View.GONE);
      titleView2.setVisibility(View.GONE);

      webView.setWebChromeClient(new WebChromeClient() {
         @Override
         public void onReceivedTitle(WebView view, String title) {
         }

      });

      if(appInterface == null){
         appInterface = new WebAppInterface(webView, mActivity);
      }

      // Registered before loadUrl in initData, so the page can reach the bridge from its first
      // load.
      webView.addJavascriptInterface(appInterface, "Android");
   }

   @Override
   protected void initData() {
      url = getIntent().getStringExtra("url");
      if(!TextUtil.isEmpty(url) && isWebUrl(url))
         webView.loadUrl(url);
   }

   private static boolean isWebUrl(String url) {
      String scheme = Uri.parse(url).getScheme();
      return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
   }

   @Override
   protected int getRootView() {
      return R.layout.activity_webview;
   }
}
