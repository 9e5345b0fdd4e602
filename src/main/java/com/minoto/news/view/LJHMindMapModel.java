/*
 * A node of a mind-map tree. Each node holds an id, a title, content, a type string, an optional
 * stock and a list of child nodes. Its expanded flag is flipped by a recursive search on id.
 */
package com.minoto.news.view;

import java.util.List;

public class LJHMindMapModel {
    private String id; //节点id
    private String title; //节点标题
    private String content; //节点内容
    private boolean isExpanded; //展开状态
    private boolean isNeedShowNote; //是否显示圆齿线

    /**
     * The result comes from node_type alone and is true only for "stock". isNeedShowNote instead
     * returns the field stored by setNeedShowNote, so the two can disagree.
     */
    public boolean getIsNeedShowNote() {
        boolean isNeedShowNote = false;
        if("stock".equals(node_type)){
            isNeedShowNote = true;
        }
        return isNeedShowNote;
    }

    private String node_type;//节点类型

    private List<LJHMindMapModel> children; //孩子节点
    private ThemeLibraryStockModel stock; //股票实体类

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public String getNode_type() {
        return node_type;
    }

    public void setNode_type(String node_type) {
        this.node_type = node_type;
    }

    public boolean isNeedShowNote() {
        return isNeedShowNote;
    }

    public void setNeedShowNote(boolean needShowNote) {
        isNeedShowNote = needShowNote;
    }

    public List<LJHMindMapModel> getChildren() {
        return children;
    }

    public void setChildren(List<LJHMindMapModel> children) {
        this.children = children;
    }

    public ThemeLibraryStockModel getStock() {
        return stock;
    }

    public void setStock(ThemeLibraryStockModel stock) {
        this.stock = stock;
    }

    // 改变节点展开状态
    void toggleExpansion(String nodeId) {
        if (this.id.equals(nodeId)) {
            this.isExpanded = !this.isExpanded;
        } else {
            if (children != null) {
                for (LJHMindMapModel child : children) {
                    child.toggleExpansion(nodeId);
                }
            }
        }
    }

}
