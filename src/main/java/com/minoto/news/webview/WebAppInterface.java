package com.minoto.news.webview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import com.minoto.news.R;
import com.minoto.news.util.GlideUtils;

/**
 * JavaScript bridge added to the content WebViews ("AndroidInterface"). A tapped image in the page
 * calls onGetImg with the image address, and the image is shown full width in a dialog.
 */
public class WebAppInterface {

    private final WebView webView;
    private final Context context;

    public WebAppInterface(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    /**
     * Called on the JavaBridge thread, so the dialog is opened from the WebView's thread.
     */
    @JavascriptInterface
    public void onGetImg(final String img) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(context, R.style.dialog_custom);
                dialog.setContentView(R.layout.dialog_photo_view);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                ImageView imageView = (ImageView) dialog.findViewById(R.id.scale_pic_item);
                GlideUtils.loadImage(imageView, img);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
}
