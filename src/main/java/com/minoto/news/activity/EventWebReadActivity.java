/*
 * Shows, in a WebView, HTML handed over through a file whose path comes in the intent. The text is
 * read, the file is deleted, and the body is wrapped between startHtml and endHtml before loading.
 * initView must run before initData so that JavaScript is on and WebAppInterface is attached under
 * the name AndroidInterface, which endHtml's script calls.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.commons.io.FileUtils;
import com.minoto.news.R;
import com.minoto.news.base.BaseActivity;
import com.minoto.news.util.TextUtil;
import com.minoto.news.util.WebViewLoadUtil;
import com.minoto.news.webview.WebAppInterface;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class EventWebReadActivity extends BaseActivity {
    @ViewInject(R.id.webview)
    private WebView webView;
    public WebAppInterface appInterface;
    private String html;

    /**
     * The page head sets a fixed mobile viewport and stretches every image to the full width. The
     * HTML read from the file is placed straight after the opening body tag.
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
     * Defines handleImageClick, which passes an image id to the native onGetImg. It works only
     * while the interface name in initView stays "AndroidInterface".
     */
    private String endHtml = "" + "<script>\n" +
            "   function handleImageClick(imageId) {\n" +
            "        AndroidInterface.onGetImg(imageId);\n" +
            "        }\n" +
            "    </script>\n" +
            "</body>\n" +
            "</html>";

    String changeHtml;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Event(value = {R.id.close_fl}, type = View.OnClickListener.class)
    private void closeClick(View v) {
        finish();
    }

    @Override
    protected void initView() {
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for handleImageClick in endHtml to run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);
        // The page's own title is ignored.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {

            }
        });
        // The interface is created once and reused if initView runs again.
        if (appInterface == null) {
            appInterface = new WebAppInterface(webView, mActivity);
        }
        webView.addJavascriptInterface(appInterface, "AndroidInterface");
    }

    @Override
    protected void initData() {
        // The file is read only if the path is non-empty and the file exists. Otherwise html stays
        // unset and nothing is loaded.
        String file_path = getIntent().getStringExtra("html_path");
        if (!TextUtil.isEmpty(file_path) && new File(file_path).exists()) {
            File html_file = new File(file_path);
            try {
                html = FileUtils.readFileToString(html_file, StandardCharsets.UTF_8);
            } catch (IOException e) {
                // A read failure is rethrown unchecked, which ends onCreate with an exception.
                throw new RuntimeException(e);
            }
            // the html file is only a hand-over from the caller
            html_file.delete();
        }
        String title = getIntent().getStringExtra("source");
        // Only non-empty HTML is wrapped and loaded, so an empty file leaves the WebView blank.
        if (!TextUtil.isEmpty(html)) {
            changeHtml = startHtml + html + endHtml;
            WebViewLoadUtil.loadUrl(webView, changeHtml);
        }
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_event_web_read;
    }

}
