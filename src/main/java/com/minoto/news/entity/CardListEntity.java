package com.minoto.news.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Cards of the wallet as returned by the card list query.
 */
public class CardListEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<CardInfo> cardBatchQueryInfoModelList;

    public List<CardInfo> getCardBatchQueryInfoModelList() {
        return cardBatchQueryInfoModelList;
    }
}
