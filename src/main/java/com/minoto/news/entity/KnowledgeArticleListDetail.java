/*
 * Holds one content chunk of a collection: its collection name, chunk title and body text. It is
 * the element type of KnowledgeArticleDetail's point_list.
 */
package com.minoto.news.entity;

import java.io.Serializable;

public class KnowledgeArticleListDetail implements Serializable {

    /*序列id*/
    private static final long serialVersionUID = 5815634141361646844L;

    /**
     * collection_name : rjs
     * content : 红豆杉树皮和用杉木做的木梳疏发，平时口服用红豆杉树皮、海金沙、萹蓄各2.5g代茶饮；梳子用杉木制成。

     从中医角度来说，睡眠差很多时候不是由于疾病导致的，不少是与体质、习惯、心情等有关，比如气血虚、肝气郁结、脾胃不和以及习惯性失眠等情况。针对因“体质状态”引起的睡眠问题，中医给出的重要方法就是调理脏腑功能以及气机气血，改善睡眠结构。
     * chunk_title : 脾胃不调，失眠睡不着，怎么办？
     */

    private String collection_name;
    /**
     * Stored exactly as given, line breaks included as in the sample, so paragraph layout is left
     * to whatever displays it.
     */
    private String content;
    private String chunk_title;

    public String getCollection_name() {
        return collection_name;
    }

    public void setCollection_name(String collection_name) {
        this.collection_name = collection_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChunk_title() {
        return chunk_title;
    }

    public void setChunk_title(String chunk_title) {
        this.chunk_title = chunk_title;
    }
}
