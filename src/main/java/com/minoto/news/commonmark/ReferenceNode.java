/*
 * Custom commonmark node carrying two strings, a data reference and a number, set only in the
 * constructor; no setters exist.
 */
package com.minoto.news.commonmark;

import org.commonmark.node.CustomNode;

public class ReferenceNode extends CustomNode {

    private String dataRef;
    private String number;

    public ReferenceNode(String ref, String number) {
        this.dataRef = ref;
        this.number = number;
    }

    public String getDataRef() {
        return dataRef;
    }

    public String getNumber() {
        return number;
    }
}
