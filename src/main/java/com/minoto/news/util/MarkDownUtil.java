/*
 * Converts HTML into Markdown text that holds only paragraphs and headings, each followed by a
 * blank line.
 */
package com.minoto.news.util;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MarkDownUtil {

  /**
   *将html转换为Markdown
   * */
  public static String htmlToMarkdown(String html) {
    // Paragraphs and headings are taken in document order. Other tags are dropped.
    Document document = Jsoup.parse(html);
    StringBuilder markdown = new StringBuilder();

    // 处理段落和标题
    Elements blocks = document.select("p, h1, h2, h3, h4, h5, h6");
    for (Element block : blocks) {
      if (!block.tagName().equals("p")) {
        // The heading level comes from the tag name: for example, h3 gives the substring "3", so
        // "### " is written before the text.
        int level = Integer.parseInt(block.tagName().substring(1));
        markdown.append("#".repeat(level));
        markdown.append(" ");
      }
      markdown.append(block.text());
      markdown.append("\n\n");
    }

    return markdown.toString();
  }
}
