package com.minoto.news.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.minoto.news.R;
import com.minoto.news.base.App;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.XMLReader;

// 自定义 TagHandler 用于处理 reference 标签
public class ReferenceTagHandler implements Html.TagHandler {

    /**
     * Where the last opening tag starts in mOriginalHtml; -1 before the first one and when it was
     * not located, in which case the closing tag skips the data-ref lookup.
     */
    private int mTagStartIndex = -1;
    private int mStartIndex = 0;
    /**
     * Not reset between tags. If a later lookup fails, the previous tag's value is reused.
     */
    private String mDataRef;
    private OnReferenceClickListener mOnReferenceClickListener;
    private String mOriginalHtml;

    /**
     * Must be the same HTML string being parsed and set before parsing. Otherwise no data-ref is
     * found.
     */
    public void setOriginalHtml(String originalHtml) {
        this.mOriginalHtml = originalHtml;
        this.mTagStartIndex = -1;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("reference")) {
            if (opening) {
                // 开始标签，记录文本起始位置
                mStartIndex = output.length();
                // 在原始 HTML 中查找开始标签
                mTagStartIndex = getTagStartIndexInHtml(mOriginalHtml, mTagStartIndex);
            } else {
                // 结束标签，获取记录的 data-ref 值
                if (mTagStartIndex != -1 && mOriginalHtml != null) {
                    // 从原始 HTML 中截取标签内容
                    int tagEndIndex = mOriginalHtml.indexOf("</reference>", mTagStartIndex);
                    if (tagEndIndex != -1) {
                        // The slice runs from "<reference" up to "</reference>", so it includes
                        // the inner text. The regex takes the first match, which is in the opening
                        // tag.
                        String tagContent = mOriginalHtml.substring(mTagStartIndex, tagEndIndex);
                        mDataRef = extractDataRefFromTag(tagContent);
                    }
                }
                // Copied into a local so this span's click keeps its own value after mDataRef
                // changes for later tags.
                String valueDataRef = mDataRef;

                // 获取 reference 标签之间的文本
                int endIndex = output.length();
                String referenceText = output.toString().substring(mStartIndex, endIndex);
                CharSequence referenceStyled = output.subSequence(mStartIndex, endIndex);
                // 移除原文本
                output.delete(mStartIndex, endIndex);
                // 重新插入原文本
                output.insert(mStartIndex, referenceStyled);
                // 创建 ClickableSpan 用于点击事件
                final String text = referenceText;
                // The cast requires the Editable handed in by Html to be a SpannableStringBuilder.
                SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) output;
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (mOnReferenceClickListener != null) {
                            // The listener receives the data-ref, possibly null, and the visible
                            // text.
                            mOnReferenceClickListener.onReferenceClick(valueDataRef, text);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // 设置自定义颜色
                        ds.setColor(App.getInstance().getResources().getColor(R.color.theme_color));
                        // 不设置下划线
                        ds.setUnderlineText(false);
                    }
                }, mStartIndex, mStartIndex + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public void setOnReferenceClickListener(OnReferenceClickListener listener) {
      this.mOnReferenceClickListener = listener;
    }

    // 辅助方法：在原始 HTML 中获取下一个 reference 开始标签位置
    private int getTagStartIndexInHtml(String originalHtml, int previousTagIndex) {
        if (originalHtml == null) {
            return -1;
        }
        // Tags are handled in document order, so this tag is the first "<reference" after the
        // previous one, whatever entities, line breaks or runs of whitespace the text before it
        // holds.
        return originalHtml.indexOf("<reference", previousTagIndex + 1);
    }

    private String extractDataRefFromTag(String tagContent) {
        // 使用正则表达式提取 data-ref 值
        Pattern pattern = Pattern.compile("data-ref=(['\"])(.*?)\\1");
        Matcher matcher = pattern.matcher(tagContent);
        if (matcher.find()) {
            return matcher.group(2);
        }
        return null;
    }

    public interface OnReferenceClickListener {
        /**
         * The index parameter receives the span's visible text.
         */
        public void onReferenceClick(String dataRef, String index);
    }

}
