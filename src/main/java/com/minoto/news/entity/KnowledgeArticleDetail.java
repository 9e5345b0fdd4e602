/*
 * Groups the content chunks of one knowledge collection: a collection name plus a list of
 * KnowledgeArticleListDetail items, each carrying its own collection name, title and content.
 */
package com.minoto.news.entity;

import java.io.Serializable;
import java.util.List;

public class KnowledgeArticleDetail implements Serializable {

    /*序列id*/
    private static final long serialVersionUID = 1813042844022966064L;

    /**
     * collection_name : rjs
     * point_list : [{"collection_name":"rjs","content":"红豆杉树皮和用杉木做的木梳疏发，平时口服用红豆杉树皮、海金沙、萹蓄各2.5g代茶饮；梳子用杉木制成。\n\n从中医角度来说，睡眠差很多时候不是由于疾病导致的，不少是与体质、习惯、心情等有关，比如气血虚、肝气郁结、脾胃不和以及习惯性失眠等情况。针对因“体质状态”引起的睡眠问题，中医给出的重要方法就是调理脏腑功能以及气机气血，改善睡眠结构。","chunk_title":"脾胃不调，失眠睡不着，怎么办？"}]
     */

    private String collection_name;
    /**
     * Null until setPoint_list is called. The getter hands back this same list instance, so
     * changes made through it change this object.
     */
    private List<KnowledgeArticleListDetail> point_list;

    public String getCollection_name() {
        return collection_name;
    }

    public void setCollection_name(String collection_name) {
        this.collection_name = collection_name;
    }

    public List<KnowledgeArticleListDetail> getPoint_list() {
        return point_list;
    }

    public void setPoint_list(List<KnowledgeArticleListDetail> point_list) {
        this.point_list = point_list;
    }
}
