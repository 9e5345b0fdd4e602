/*
 * Shows Markdown text, passed in as a temporary file, as HTML in a WebView. onCreate runs initView
 * first, so JavaScript and the AndroidInterface bridge are set before any page loads, then runs
 * initData. initData reads the "html_path" and "title" intent extras, reads the file as UTF-8 and
 * deletes it. It converts the Markdown with commonmark, wraps the result between startHtml and
 * endHtml, and loads it. The close icon just finishes the activity.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.commons.io.FileUtils;
import com.minoto.news.R;
import com.minoto.news.base.BaseActivity;
import com.minoto.news.util.TextUtil;
import com.minoto.news.util.WebViewLoadUtil;
import com.minoto.news.webview.WebAppInterface;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.commonmark.node.Node;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AiReadActivity extends BaseActivity {

    @ViewInject(R.id.webview)
    private WebView webView;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    public WebAppInterface appInterface;
    /**
     * Page head: the viewport meta fits the page to the device width and disables zoom, and the
     * img rule stretches every image to full width with proportional height.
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
     * Page tail: defines handleImageClick, which passes an image id to the bridge's onGetImg, then
     * closes body and html.
     */
    private String endHtml = "<script>\n" +
            "   function handleImageClick(imageId) {\n" +
            "        AndroidInterface.onGetImg(imageId);\n" +
            "        }\n" +
            "    </script>\n" +
            "</body>\n" +
            "</html>";
    /**
     * Raw Markdown read from the file; it stays null when no path is given or the file is missing.
     */
    private String html;
    String changeHtml;

    @Override
    protected int getRootView() {
        return R.layout.activity_ai_read;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }
    @Event(R.id.iv_close)
    private void closeClick(View view){
        finish();
    }
    @Override
    protected void initView() {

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

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });
        if(appInterface == null){
            appInterface = new WebAppInterface(webView, mActivity);
        }

        webView.addJavascriptInterface(appInterface, "AndroidInterface");
    }

    @Override
    protected void initData() {
        String path = getIntent().getStringExtra("html_path");
        String title = getIntent().getStringExtra("title");
        if(!TextUtil.isEmpty(title)){
            tvTitle.setText(title);
        }
        // An empty path or a missing file both skip reading, and html then stays null.
        if (!TextUtil.isEmpty(path) && new File(path).exists()) {
            File file = new File(path);
            try {
                html = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
            } catch (IOException e) {
                // A read error is rethrown unchecked, so it propagates out of onCreate instead of
                // leaving an empty page.
                throw new RuntimeException(e);
            }
            // The file is deleted after a successful read, so it is single use; if the activity is
            // recreated with the same intent, the file is gone, html stays null and nothing loads.
            file.delete();
        }

        // No content means loadUrl is never called and the WebView stays blank.
        if(!TextUtil.isEmpty(html)) {
            // 创建解析器
            Parser parser = Parser.builder().build();

            // 解析Markdown文本
            Node document = parser.parse(html);

            // 创建渲染器
            HtmlRenderer renderer = HtmlRenderer.builder().build();

            // 将解析后的Markdown转换为HTML
            String htmlText = renderer.render(document);
            // For Markdown "# Hi" the renderer gives "<h1>Hi</h1>\n", which sits after the head's
            // opening body tag and before the tail's script.
            changeHtml = startHtml + htmlText + endHtml;
            WebViewLoadUtil.loadUrl(webView,changeHtml);
        }
    }


}
