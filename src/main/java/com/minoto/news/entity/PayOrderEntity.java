package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Order created for a VIP product.
 */
public class PayOrderEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    public String getId() {
        return id;
    }
}
