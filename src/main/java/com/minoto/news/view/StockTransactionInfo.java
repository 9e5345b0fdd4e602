/*
 * Keeps the turnover rate from a JSON message, empty when "rate" is missing.
 */
package com.minoto.news.view;

import org.json.JSONObject;

class StockTransactionInfo {
    String rate;//换手率

    StockTransactionInfo(JSONObject msg) {
        this.rate = msg.optString("rate","");
    }
}
