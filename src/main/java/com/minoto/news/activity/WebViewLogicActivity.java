/*
 * Shows one logic entry as a page rendered from Markdown. onCreate sets a blank title with a
 * history action, initView configures the WebView and its script bridge, and initData reads the
 * logic_id extra. A list request supplies the first entry's id, and a detail request fetches that
 * entry's content. The content's Markdown is rendered to HTML, wrapped in startHtml and endHtml,
 * and loaded. An entry picked in the history screen comes back through onActivityResult, which
 * repeats the detail fetch and render.
 */
package com.minoto.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.minoto.news.R;
import com.minoto.news.base.BaseActivity;
import com.minoto.news.entity.AIPlateListEntity;
import com.minoto.news.entity.LogicEntity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.util.TextUtil;
import com.minoto.news.util.WebViewLoadUtil;
import com.minoto.news.webview.WebAppInterface;

import java.util.List;

import org.commonmark.node.Node;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 逻辑详情 WebView 页面
 */
public class WebViewLogicActivity extends BaseActivity {

    @ViewInject(R.id.webview)
    private WebView webView;
    @ViewInject(R.id.tv_plate_title)
    private TextView tvPlateTitle;
    public WebAppInterface appInterface;
    /**
     * Bound by xUtils to iv_vip_upgrade, the view that a 403 detail failure makes visible; a click
     * opens the VIP upgrade screen.
     */
    @Event(R.id.iv_vip_upgrade)
    private void upgradeClick(View v) {
        NavigationHelper.getInstance().startUpgradeVipActivity();
    }
    @ViewInject(R.id.iv_vip_upgrade)
    private ImageView ivUpgrade;
    /**
     * Used both to start the history screen and to match its reply in onActivityResult, so the two
     * uses must agree; WebViewPlateActivity uses the same value, 111.
     */
    public static int REQUEST_CODE = 111;

    private String id;

    private AIPlateListEntity aiPlateListEntity;

    /**
     * Page head for every load: the viewport meta fixes the scale at 1.0 and blocks zooming, and
     * the img rule stretches each image to full width with proportional height. Rendered Markdown
     * goes right after the opening body tag.
     */
    private String startHtml = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n" +
            "    <style>\n" +
            "        img {\n" +
            "            width: 100%;\n" +
            "            height: auto;\n" +
            "            cursor: pointer;\n" +
            "        }\n" +
            "    </style>\n" +
            "</head>\n" +
            "<body> ";

    /**
     * Appended after the rendered Markdown; it defines handleImageClick, which passes an image id
     * to AndroidInterface.onGetImg, then closes the page.
     */
    private String endHtml = "<script>\n" +
            "   function handleImageClick(imageId) {\n" +
            "        AndroidInterface.onGetImg(imageId);\n" +
            "        }\n" +
            "    </script>\n" +
            "</body>\n" +
            "</html>";

    private String html;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("");
        getTitleDelegate().setRightText(getString(R.string.history_title));
        getTitleDelegate().setRightTextColor(R.color.theme_color);
        // initView must run before initData so the WebView is configured and the Android bridge is
        // registered before any content is loaded into it.
        initView();
        initData();
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void initView() {
        //WebView加载web资源
        WebSettings settings = webView.getSettings();
        //允许与JavaScript进行交互
        settings.setJavaScriptEnabled(true);
        // 允许使用DOM存储
        settings.setDomStorageEnabled(true);
        //允许加载网络图片
        webView.getSettings().setBlockNetworkImage(false);
        // 是否允许 WebView 使用 ContentProvider
        webView.getSettings().setAllowContentAccess(true);
        // 是否允许 WebView 访问文件
        webView.getSettings().setAllowFileAccess(true);
        //开启地理位置
        settings.setGeolocationEnabled(true);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String titleStr) {
            }
        });
        // The bridge is built only when absent, so a repeated initView reuses the same object.
        if (appInterface == null) {
            appInterface =
                    new WebAppInterface(webView, mActivity);
        }
        webView.addJavascriptInterface(appInterface, "Android");
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("logic_id");

        // Without a logic_id the method stops here: nothing is requested and the history action
        // gets no click handler, so the page stays empty under the blank title.
        if (TextUtil.isEmpty(id)) {
            return;
        }
        getTitleDelegate().setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().startLogicHistoryActivity(id, REQUEST_CODE);
            }
        });
        RequestUtils.getLogic(id, new HttpCallBack<List<LogicEntity>>() {
            @Override
            public void success(List<LogicEntity> list, String message) {
                // Only the first entry's id is used; a null or empty list leaves the page empty
                // and shows no message.
                if (list != null && list.size() > 0) {
                    RequestUtils.getSelectedLogicDetailInfo(list.get(0).getId(), new HttpCallBack<LogicEntity>() {
                        @Override
                        public void success(LogicEntity list, String message) {
                            if (list != null) {
                                getTitleDelegate().setTitle(list.getTitle());
                                String input = list.getContent();
                                Parser parser = Parser.builder().build();
                                Node document = parser.parse(input);
                                HtmlRenderer renderer = HtmlRenderer.builder().build();
                                // Uses default commonmark parsing and rendering: content "# Title"
                                // becomes "<h1>Title</h1>" plus a newline, and that string is
                                // loaded between startHtml and endHtml.
                                html = renderer.render(document);

                                WebViewLoadUtil.loadUrl(webView, startHtml + html + endHtml);
                            }
                        }

                        @Override
                        public void failure(String code, String message) {
                            // A 403 code also reveals the upgrade button; the message is toasted
                            // and the activity stays open, whereas a failed list request closes
                            // it.
                            if ("403".equals(code)) {
                                ivUpgrade.setVisibility(View.VISIBLE);
                            }
                            showToast(message);
                        }
                    });
                }
            }
            @Override
            public void failure(String code, String message) {
                showToast(message);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_CODE is handled, and data is read directly, so such a
        // reply must carry an Intent with an id extra.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE) {

                RequestUtils.getSelectedLogicDetailInfo(data.getStringExtra("id"), new HttpCallBack<LogicEntity>() {
                    @Override
                    public void success(LogicEntity list, String message) {
                        if (list != null) {
                            getTitleDelegate().setTitle(list.getTitle());
                            String input = list.getContent();
                            Parser parser = Parser.builder().build();
                            Node document = parser.parse(input);
                            HtmlRenderer renderer = HtmlRenderer.builder().build();
                            html = renderer.render(document);
                            // Replaces both the title and the page with the chosen entry, rendered
                            // the same way as in initData.
                            WebViewLoadUtil.loadUrl(webView, startHtml + html + endHtml);
                        }
                    }

                    @Override
                    public void failure(String code, String message) {
                        if ("403".equals(code)) {
                            ivUpgrade.setVisibility(View.VISIBLE);
                        }
                        showToast(message);
                    }
                });
            }
        }
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_plate_webview;
    }
}
