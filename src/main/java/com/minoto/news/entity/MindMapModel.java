/*
 * Builds a mind-map tree from JSON by recursive construction, one node per object. Callers flip a
 * node's expanded state by id through a depth-first search, and node fields are public and read
 * directly.
 */
package com.minoto.news.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MindMapModel implements Serializable {

    /*序列id*/
    private static final long serialVersionUID = 1454884691925176481L;

    public String id;
    /**
     * 标题
     * */
    public String title;
    /*
     * 内容
     * */
    public String content;

    /**
     * 节点类型
     * */
    public String node_type;

    /**
     * 股票信息
     */
    public StockModel stock;

    /**
     * 子节点
     */
    public List<MindMapModel> children = new ArrayList<>();

    /**
     * 是否展开 用于控制展开折叠
     */
    public boolean isExpanded = false;

    /**
     * 是否需要显示 查看详情展示 当前为股票的时候展示 不是为隐藏
     * */
    public boolean isNeedShowNote = false;

    /**
     * Missing keys become "" and a missing children array leaves the list empty. Any exception is
     * printed and ends parsing of this node. For example, a non-object entry in children stops the
     * loop, so later children and stock are left unset.
     */
    public MindMapModel(JSONObject object) {

        try {
            id = object.optString("id","");
            title = object.optString("title","");
            content = object.optString("content","");
            node_type = object.optString("node_type","");
            // Exact, case-sensitive match: only the node_type "stock" turns the note on.
            isNeedShowNote = "stock".equals(node_type);
            JSONArray childrenJS = object.optJSONArray("children");
            if (childrenJS != null) {
                for (int index = 0;index < childrenJS.length();index++) {
                    children.add(new MindMapModel(childrenJS.getJSONObject(index)));
                }
            }
            // Runs even when there is no stock key, passing null. StockModel ignores its argument,
            // so stock is non-null whenever parsing gets this far.
            stock = new StockModel(object.optJSONObject("stock"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On each path, flips the first node whose id equals targetId, stops descending there, and
     * keeps searching its siblings. For example, with root a and children b and c, toggling "c"
     * checks a, then b, then flips c. A null targetId throws NullPointerException.
     */
    public void toggleExpansion(String targetId) {
        if (targetId.equals(this.id)) {
            isExpanded = !isExpanded;
            return;
        }
        for (MindMapModel subNode : children) {
            subNode.toggleExpansion(targetId);
        }
    }

    public static class StockModel{

        public StockModel(JSONObject jsonObj) {
        }
    }


}
