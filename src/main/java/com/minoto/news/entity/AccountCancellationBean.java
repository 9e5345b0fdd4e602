package com.minoto.news.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Title and tip lines shown on the account cancellation screen.
 */
public class AccountCancellationBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private List<String> content;

    public String getTitle() {
        return title;
    }

    public List<String> getContent() {
        return content;
    }
}
