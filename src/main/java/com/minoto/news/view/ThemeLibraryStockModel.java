/*
 * Builds a stock entry from a JSON object, with each string field falling back to an empty string
 * when its key is missing.
 */
package com.minoto.news.view;

import org.json.JSONObject;

class ThemeLibraryStockModel {
    String id;
    String ticker;
    String name;
    String shortName;
    String market;
    StockTransactionInfo transactionInfo;

    ThemeLibraryStockModel(JSONObject obj) {
        id = obj.optString("id", "");
        ticker = obj.optString("ticker", "");
        name = obj.optString("name", "");
        shortName = obj.optString("short_name", "");
        market = obj.optString("market", "");

        // transactionInfo stays null when this key is absent or holds no object.
        JSONObject transactionObj = obj.optJSONObject("stock_transaction_info");
        if (transactionObj != null ) {
            transactionInfo = new StockTransactionInfo(transactionObj);
        }
    }
}
