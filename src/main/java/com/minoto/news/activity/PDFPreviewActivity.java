/*
 * Previews the PDF named by the "pdf_url" extra. initData downloads it with xUtils into one fixed
 * cache file, and on success a new thread hands that file to showPages. showPages renders each
 * page with PdfRenderer into a screen-wide JPEG, puts it as a base64 img data URI into one HTML
 * page, and loads that page into the WebView on the UI thread unless the activity is finishing. A
 * failed download and a failed render both show the common network-error toast.
 */
package com.minoto.news.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.minoto.news.R;
import com.minoto.news.base.BaseActivity;
import com.minoto.news.util.TextUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Online PDF preview of the "pdf_url" extra. A WebView cannot show a PDF itself, so the file is
 * downloaded to the cache, its pages are rendered to images with PdfRenderer, and the pages are
 * shown one below the other in the WebView (which gives scrolling and pinch zoom).
 */
public class PDFPreviewActivity extends BaseActivity {

    @ViewInject(R.id.pdfview)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData, which sets the title through getTitleDelegate() and would get
        // null without it.
        enableTitleDelegate();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        // Built-in zoom gives pinch zoom over the rendered pages; the on-screen zoom buttons stay
        // hidden.
        webSettings.setDisplayZoomControls(false);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("pdf_url");
        // With no address nothing is downloaded, the title stays as the layout has it, and the
        // WebView stays empty.
        if (TextUtil.isEmpty(url)) {
            return;
        }
        // The file name of the address is the title, e.g. ".../docs/report.pdf" gives "report.pdf".
        String name = Uri.parse(url).getLastPathSegment();
        getTitleDelegate().setTitle(name == null ? "" : name);
        RequestParams params = new RequestParams(url);
        // Every preview writes to the same cache file, so each download replaces the last one;
        // auto-rename off keeps that exact name.
        params.setSaveFilePath(new File(getCacheDir(), "pdf_preview.pdf").getAbsolutePath());
        params.setAutoResume(false);
        params.setAutoRename(false);
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(final File file) {
                // Rendering and encoding every page can take long, so it runs on its own thread
                // rather than in the callback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        showPages(file);
                    }
                }).start();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast(getString(R.string.common_net_error));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Runs off the main thread: renders every page at screen width as a JPEG data URI.
     */
    private void showPages(File file) {
        final StringBuilder html = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width\"></head>"
                + "<body style=\"margin:0;background:#f1f1f1\">");
        ParcelFileDescriptor fd = null;
        PdfRenderer renderer = null;
        PdfRenderer.Page page = null;
        try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                page = renderer.openPage(i);
                // The height keeps the page's aspect ratio in integer math: a 1080-pixel-wide
                // screen and a 612 x 792 page give 1080 * 792 / 612 = 1397 pixels.
                Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                // JPEG has no alpha, so the bitmap is filled white first and unpainted areas do
                // not come out black.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows one open page at a time, so each page is closed before the
                // next openPage; nulling it stops finally from closing it twice.
                page.close();
                page = null;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                // Pixels are freed right after compression, so only one page bitmap is held at a
                // time.
                bitmap.recycle();
                html.append("<img style=\"width:100%;display:block;margin-bottom:4px\" src=\"data:image/jpeg;base64,")
                        .append(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP))
                        .append("\"/>");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The toast must be shown on the UI thread; the return drops any pages already
            // rendered, so the WebView stays as it was.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(getString(R.string.common_net_error));
                }
            });
            return;
        } finally {
            // The page is closed before its renderer, and the descriptor sits in its own try so a
            // failure closing the renderer still closes it.
            try {
                if (page != null) {
                    page.close();
                }
                if (renderer != null) {
                    renderer.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (fd != null) {
                    fd.close();
                }
            } catch (Exception ignored) {
            }
        }
        html.append("</body></html>");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rendering may finish after the user has left, and the page is then not loaded.
                if (!isFinishing()) {
                    // With no base URL, everything the page needs is inline in the data URIs.
                    webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
                }
            }
        });
    }

    @Override
    protected int getRootView() {
        // This layout must hold R.id.pdfview for injection and the common title bar for
        // TitleDelegate.
        return R.layout.activity_pdf_preview;
    }
}
