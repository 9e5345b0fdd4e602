/*
 * Turns an EditText's content into HTML and back, with pictures embedded as base64 PNG data. An
 * inserted bitmap is encoded and put as an image span on one object-replacement character, with
 * the data URL as the span's source. toHtml writes that source into the markup, and fromHtml
 * rebuilds each image by decoding the text after "base64," in its source. A tag handler offers a
 * second route that appends a placeholder and decodes base64 found in the output text.
 */
package com.minoto.news.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.XMLReader;

public class RichTextEditor {

    private final Context context;
    private final EditText editText;

    /**
     * Marker span holding the encoded image text; it shares the placeholder's one-character range
     * with the image span.
     */
    private static class Base64DataSpan {
        final String base64;

        Base64DataSpan(String base64) {
            this.base64 = base64;
        }
    }


    public RichTextEditor(EditText editText) {
        this.editText = editText;
        this.context = editText.getContext();
    }

    /**
     * Inserts at the selection start only, so any selected text stays in place and the image goes
     * before it.
     */
    public void insertImage(Bitmap bitmap) {
        // 将图片转换为base64
        String base64Image = bitmapToBase64(bitmap);

        // 创建Drawable并设置其大小
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        // This source string is what Html.toHtml emits as the img src, and it is the form
        // fromHtml's image getter expects, with the payload after "base64,".
        ImageSpan imageSpan = new ImageSpan(drawable, "data:image/png;base64," + base64Image);

        // 使用 ImageSpan 在光标位置插入图片
        int anchorPosition = editText.getSelectionStart();
        Editable editable = editText.getEditableText();

        // 在光标位置插入一个对象替换字符作为占位符
        editable.insert(anchorPosition, "\uFFFC");

        // 应用ImageSpan到占位符
        editable.setSpan(imageSpan, anchorPosition, anchorPosition + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 附加Base64字符串到同一位置
        editable.setSpan(new Base64DataSpan(base64Image), anchorPosition, anchorPosition + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public String toHtml() {
        Spannable editableText = Spannable.Factory.getInstance().newSpannable(editText.getText());
        // 直接转换 Spanned 为 HTML 字符串
        String html = Html.toHtml(editableText, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
        //去除html中的多余的标签
        html = html.replace("<p dir=\"ltr\">", "").replace("</p>", "");
        return html;
    }

    public void fromHtml(String html) {
        editText.setText(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Sources without "base64," give a null drawable. For "data:image/png;base64,XYZ"
                // the marker sits at 15, so decoding starts at 22 and reads "XYZ".
                int index = source == null ? -1 : source.indexOf("base64,");
                if (index < 0) {
                    return null;
                }
                Bitmap bitmap = base64ToBitmap(source.substring(index + "base64,".length()));
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        }, new ImageTagHandler()));
    }


    private String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        // DEFAULT wraps the output with line breaks, which the DEFAULT decoding in base64ToBitmap
        // accepts.
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    private Bitmap base64ToBitmap(String base64) {
        byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    /**
     * Handles opening img tags passed to it by appending a placeholder. When base64 text is found,
     * it covers that one character with an image span and a data span.
     */
    private class ImageTagHandler implements Html.TagHandler {

        private static final String IMG_TAG = "img";

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (tag.equalsIgnoreCase(IMG_TAG) && opening) {
                int startPos = output.length();

                String placeholder = "\uFFFC"; // Unicode object replacement character, often used as a placeholder for inline images
                output.append(placeholder);

                // 在 output 的文本中查找 base64 数据
                Matcher matcher = Pattern.compile("base64,(.*?)\"").matcher(output);

                if (matcher.find()) {
                    String base64 = matcher.group(1);

                    Bitmap bitmap = base64ToBitmap(base64);
                    Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  // Ensure the drawable bounds are set
                    ImageSpan imageSpan = new ImageSpan(drawable);

                    // Set the ImageSpan spanning from startPos to output.length()
                    output.setSpan(imageSpan, startPos, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new Base64DataSpan(base64), startPos, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

    }
}
