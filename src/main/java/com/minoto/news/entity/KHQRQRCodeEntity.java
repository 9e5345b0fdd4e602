package com.minoto.news.entity;

import java.io.Serializable;

/**
 * KHQR payment order: its book id and the URL shown as a QR code.
 */
public class KHQRQRCodeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String bookId;
    private String payUrl;

    public String getBookId() {
        return bookId;
    }

    public String getPayUrl() {
        return payUrl;
    }
}
