/*
 * Supplies drawables for Html.fromHtml by returning an empty UrlDrawable at once and filling it in
 * later. getDrawable starts one ImageLoadTask per image. The task fetches the URL content and
 * builds a Drawable scaled to the TextView's width. On the UI thread it stores that Drawable in
 * the UrlDrawable, copies its bounds and resets the text so the view lays out again.
 */
package com.minoto.news.image;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class UrlImageGetter implements Html.ImageGetter {
    private final TextView textView;

    public UrlImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        UrlDrawable urlDrawable = new UrlDrawable();
        new ImageLoadTask(urlDrawable).execute(source);
        return urlDrawable;
    }

    private class ImageLoadTask extends AsyncTask<String, Void, Drawable> {
        private final UrlDrawable urlDrawable;

        public ImageLoadTask(UrlDrawable urlDrawable) {
            this.urlDrawable = urlDrawable;
        }

        @Override
        protected Drawable doInBackground(String... params) {
            String source = params[0];
            InputStream is = null;
            try {
                is = (InputStream) new URL(source).getContent();
                Drawable drawable = Drawable.createFromStream(is, "src");

                // 处理图片尺寸
                int width = textView.getWidth();
                // The image is stretched or shrunk to the view width, keeping its aspect ratio. A
                // 1000 px wide view and a 500x300 image give ratio 2.0 and bounds 1000x600.
                float ratio = (float) width / drawable.getIntrinsicWidth();
                int height = (int) (drawable.getIntrinsicHeight() * ratio);
                drawable.setBounds(0, 0, width, height);

                return drawable;
            } catch (Exception e) {
                // Any failure, including a stream that yields no drawable, returns null and leaves
                // the UrlDrawable unfilled.
                return null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            if (drawable != null) {
                urlDrawable.drawable = drawable;
                urlDrawable.setBounds(drawable.getBounds());
                // 触发UI刷新
                textView.setText(textView.getText());
            }
        }
    }
}
