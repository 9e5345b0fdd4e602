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
     * -1 means the opening tag was not located in mOriginalHtml. When it is -1, the closing tag
     * skips the data-ref lookup.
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
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("reference")) {
            if (opening) {
                // 开始标签，记录文本起始位置
                mStartIndex = output.length();
                // 在原始 HTML 中查找开始标签
                mTagStartIndex = getTagStartIndexInHtml(mOriginalHtml, output.length());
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

    // 辅助方法：在原始 HTML 中获取与给定文本索引对应的 reference 开始标签位置
    private int getTagStartIndexInHtml(String originalHtml, int textIndex) {
        if (originalHtml == null) {
            return -1;
        }
        // 这里简单假设和 HTML 一一对应，实际可能需要更复杂的逻辑
        int htmlIndex = 0;
        int plainTextIndex = 0;
        // Counts non-tag characters until textIndex is reached. Example: "<p>ab<reference …>" with
        // textIndex 2 skips "<p>", counts a and b, and stops at htmlIndex 5. lastIndexOf then
        // finds "<reference" at 5.
        while (htmlIndex < originalHtml.length() && plainTextIndex < textIndex) {
            if (originalHtml.charAt(htmlIndex) == '<') {
                // 跳过标签
                int closeIndex = originalHtml.indexOf('>', htmlIndex);
                // An unterminated '<' ends the scan where it stands.
                if (closeIndex == -1) {
                    break;
                }
                htmlIndex = closeIndex + 1;
            } else {
                plainTextIndex++;
                htmlIndex++;
            }
        }
        // 从当前位置向前查找 <reference 标签
        int tagStartIndex = originalHtml.lastIndexOf("<reference", htmlIndex);
        return (tagStartIndex != -1) ? tagStartIndex : -1;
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
