/*
 * Renders an HTML string into a TextView and fills in its img tags from the network after the text
 * is shown. loadHtmlWithImages parses the HTML with a CustomImageGetter, which Html.fromHtml calls
 * once per image. Each call returns a blank 1x1 Placeholder tagged with a random UUID and its
 * source, and starts an ImageLoadTask for it. Each task downloads and decodes the bitmap in the
 * background. Back on the UI thread, it finds the ImageSpan still holding its own placeholder in
 * the view's current text, swaps in a width-capped BitmapDrawable and sets the text again.
 */
package com.minoto.news.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.minoto.news.view.CustomImageSpan;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HtmlImageLoader {

    /**
     * 加载HTML文本中的图片
     */
    public static void loadHtmlWithImages(TextView textView, String htmlText) {
        // 创建自定义Html.ImageGetter
        CustomImageGetter imageGetter = new CustomImageGetter(textView);

        // 解析HTML文本
        Spanned spanned;
        // FROM_HTML_MODE_LEGACY exists only from API 24 (N); older versions use the overload
        // without flags, with the same getter and no tag handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        } else {
            spanned = Html.fromHtml(htmlText, imageGetter, null);
        }

        // 设置Spanned到TextView
        textView.setText(spanned);
    }

    /**
     * 自定义ImageGetter实现图片异步加载
     */
    private static class CustomImageGetter implements Html.ImageGetter {
        private final TextView textView;
        private final Map<String, Placeholder> placeholders = new HashMap<>();

        public CustomImageGetter(TextView textView) {
            this.textView = textView;
        }

        /**
         * 当Html.fromHtml解析到图片标签时调用
         */
        @Override
        public Drawable getDrawable(String source) {
            // 使用唯一标识区分每个占位符
            String key = UUID.randomUUID().toString();

            // 创建占位符Drawable
            Placeholder placeholder = new Placeholder();
            // Source and UUID together let the finished task find its own span, even when one URL
            // appears in several img tags.
            placeholder.source = source;
            placeholder.uuid = key;

            // 设置默认大小（图片加载完成后会被替换）
            int defaultPlaceholderSize = 1;
            // A 1x1 size keeps the span almost invisible until the image arrives; if loading fails
            // the placeholder keeps this size and draws nothing.
            placeholder.setBounds(0, 0, defaultPlaceholderSize, defaultPlaceholderSize);

            // 缓存占位符
            placeholders.put(key, placeholder);

            // 启动异步图片加载
            new ImageLoadTask(textView, placeholder).execute();

            // 返回占位符
            return placeholder;
        }

        /**
         * 自定义占位符Drawable
         */
        private static class Placeholder extends Drawable {
            String source;
            String uuid;

            @Override
            public void draw(Canvas canvas) {
                // 空实现，实际绘制由替换后的Drawable处理
            }

            @Override
            public void setAlpha(int alpha) {
                // 空实现
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                // 空实现
            }

            @Override
            public int getOpacity() {
                // Reports the drawable as fully transparent, which matches draw doing nothing.
                return PixelFormat.TRANSPARENT;
            }
        }
    }

    /**
     * 异步加载图片AsyncTask
     */
    private static class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
        private final TextView textView;
        private final CustomImageGetter.Placeholder placeholder;

        public ImageLoadTask(TextView textView, CustomImageGetter.Placeholder placeholder) {
            this.textView = textView;
            this.placeholder = placeholder;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // 从网络加载图片
            HttpURLConnection connection = null;
            InputStream input = null;
            try {
                // A malformed URL, or one whose connection is not an HttpURLConnection, throws
                // here and ends in the catch below with a null bitmap.
                URL url = new URL(placeholder.source);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.connect();

                // Only a 200 response is decoded; any other status falls through to return null.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    input = connection.getInputStream();
                    // decodeStream returns null for data it cannot decode, which onPostExecute
                    // treats like a failed download.
                    return BitmapFactory.decodeStream(input);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap leaves the placeholder in place, and nothing is retried.
            if (bitmap == null || textView.getText() == null) {
                return;
            }

            // 获取当前Spanned
            Spannable spannable = Spannable.Factory.getInstance()
                    .newSpannable(textView.getText());

            // 查找匹配的Placeholder
            ImageSpan[] spans = spannable.getSpans(0, spannable.length(), ImageSpan.class);
            // If the view's text was replaced since this task started, no span carries this
            // placeholder and the bitmap is dropped.
            for (ImageSpan span : spans) {
                Drawable drawable = span.getDrawable();
                if (drawable instanceof CustomImageGetter.Placeholder) {
                    CustomImageGetter.Placeholder ph = (CustomImageGetter.Placeholder) drawable;
                    // Matching on both UUID and source singles out this task's placeholder among
                    // spans that may share one URL.
                    if (ph.uuid.equals(placeholder.uuid) && ph.source.equals(placeholder.source)) {
                        // 创建真实的Drawable
                        BitmapDrawable realDrawable = new BitmapDrawable(textView.getResources(), bitmap);

                        // 计算适当的显示尺寸
                        int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                        int bitmapWidth = bitmap.getWidth();
                        int bitmapHeight = bitmap.getHeight();
                        // Wider images are scaled down to the content width, keeping their aspect
                        // ratio. A 1000 px content area and a 2000x1500 bitmap give ratio 0.5 and
                        // bounds 1000x750. If the view is not measured yet, maxWidth is 0 or less
                        // and the natural size is used.
                        if (maxWidth > 0 && bitmapWidth > maxWidth) {
                            float ratio = (float) maxWidth / bitmapWidth;
                            realDrawable.setBounds(0, 0, maxWidth, (int) (bitmapHeight * ratio));
                        } else {
                            realDrawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
                        }

                        // 替换Span
                        int start = spannable.getSpanStart(span);
                        int end = spannable.getSpanEnd(span);
                        int flags = spannable.getSpanFlags(span);
                        // The new span takes the old span's start, end and flags, so the image
                        // sits on the same character.
                        spannable.removeSpan(span);

                        // 创建自定义ImageSpan
                        CustomImageSpan newSpan = new CustomImageSpan(realDrawable, placeholder.source, 0);
                        spannable.setSpan(newSpan, start, end, flags);

                        // 更新TextView
                        textView.setText(spannable);
                        // Stops at the first match, since only one span holds this UUID.
                        break;
                    }
                }
            }
        }
    }
}
