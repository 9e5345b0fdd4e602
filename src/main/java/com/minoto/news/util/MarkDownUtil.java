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
    // All paragraph text comes first and then all headings, so their document order is lost. Other
    // tags are dropped.
    Document document = Jsoup.parse(html);
    StringBuilder markdown = new StringBuilder();

    // 处理段落
    Elements paragraphs = document.select("p");
    for (Element paragraph : paragraphs) {
      markdown.append(paragraph.text());
      markdown.append("\n\n");
    }

    // 处理标题
    Elements headings = document.select("h1, h2, h3, h4, h5, h6");
    for (Element heading : headings) {
      // The level comes from the tag name: "h3" gives 3, which becomes "### ".
      int level = Integer.parseInt(heading.tagName().substring(1));
      markdown.append("#".repeat(level));
      markdown.append(" ");
      markdown.append(heading.text());
      markdown.append("\n\n");
    }

    return markdown.toString();
  }
}
