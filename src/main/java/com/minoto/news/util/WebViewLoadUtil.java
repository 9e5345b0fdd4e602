package com.minoto.news.util;

import android.webkit.WebView;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

/**
 * Shows server content in a WebView. A lone http(s) URL is loaded as a URL, and a whole page
 * (from &lt;!DOCTYPE html&gt;, as the reading screens build it) is shown as it is; anything else is
 * Markdown, possibly with HTML in it, rendered to HTML by commonmark and shown in a page that
 * fits the screen width.
 */
public class WebViewLoadUtil {
    private static final String PAGE_START = "<!DOCTYPE html>\n<html>\n<head>\n"
            + "<meta charset=\"utf-8\">\n"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n"
            + "<style>img { max-width: 100%; height: auto; }</style>\n"
            + "</head>\n<body>\n";
    private static final String PAGE_END = "\n</body>\n</html>";

    public static void loadUrl(WebView webView, String htmlOrUrl) {
        String content = htmlOrUrl == null ? "" : htmlOrUrl.trim();
        if (content.matches("https?://\\S+")) {
            webView.loadUrl(content);
            return;
        }
        String page = content.regionMatches(true, 0, "<!DOCTYPE html", 0, 14) ? content
                : PAGE_START + HtmlRenderer.builder().build().render(Parser.builder().build().parse(content)) + PAGE_END;
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
