package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Row of the order history. Amounts and quantity are kept as the text sent.
 */
public class OrderEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String order_no;
    private String subject;
    private String total_amount;
    private String quantity;
    private String create_time;

    public String getOrder_no() {
        return order_no;
    }

    public String getSubject() {
        return subject;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getCreate_time() {
        return create_time;
    }
}
