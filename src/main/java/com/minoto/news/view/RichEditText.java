/*
 * Replaces the current selection with a fixed placeholder string, lays an image span over that
 * placeholder, and moves the cursor past it. Reading goes the other way. The text's image spans
 * are scanned and the bitmaps behind them are returned. The text itself holds only the placeholder
 * characters.
 */
package com.minoto.news.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

public class RichEditText extends AppCompatEditText {

    private static final String IMAGE_PLACEHOLDER = "\uD83D\uDDBC";

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void insertImage(Bitmap bitmap) {
        int cursor = getSelectionStart();
        int anchor = getSelectionEnd();
        Editable editable = getText();

        // 更新占位符
        editable.replace(Math.min(cursor, anchor), Math.max(cursor, anchor), IMAGE_PLACEHOLDER);

        // 缩放图片
        int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int maxHeight = (int) (getLineHeight() * 1.8);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setBounds(0, 0, maxWidth, maxHeight);

        CenteredImageSpan imageSpan = new CenteredImageSpan(getContext(), bitmap);

        // The search starts at the selection's lower end. With a selection of 5 to 8, the
        // placeholder just written at 5 is found at 5 and the span covers 5 to 5 plus its length,
        // even when an older placeholder appears earlier in the text.
        int index = editable.toString().indexOf(IMAGE_PLACEHOLDER, Math.min(cursor, anchor));
        if (index != -1) {
            // 保留占位符, 图片显示在占位符上
            editable.setSpan(imageSpan, index, index + IMAGE_PLACEHOLDER.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 把光标定位到当前图片的后面
        setSelection(Math.min(cursor, anchor) + IMAGE_PLACEHOLDER.length());
    }


    public List<Bitmap> getAllImages() {
        List<Bitmap> bitmapList = new ArrayList<>();
        Spannable spannable = getText();
        // Only spans whose drawable is a BitmapDrawable add a bitmap; any other image span is
        // skipped, and empty text yields an empty list.
        ImageSpan[] imageSpans = spannable.getSpans(0, spannable.length(), ImageSpan.class);
        for (ImageSpan span : imageSpans) {
            Drawable drawable = span.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                bitmapList.add(((BitmapDrawable) drawable).getBitmap());
            }
        }
        return bitmapList;
    }

}
