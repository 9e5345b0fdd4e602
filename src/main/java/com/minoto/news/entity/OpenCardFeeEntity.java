/*
 * Lists account opening fees, one FeeListDTO per account type. Amounts are stored as text in the
 * smallest unit, and getShowAmount turns them into a display value.
 */
package com.minoto.news.entity;

import com.minoto.news.util.StringUtil;

import java.io.Serializable;
import java.util.List;

public class OpenCardFeeEntity implements Serializable {

    private List<FeeListDTO> feeList;

    public List<FeeListDTO> getFeeList() {
        return feeList;
    }

    public void setFeeList(List<FeeListDTO> feeList) {
        this.feeList = feeList;
    }

    public static class FeeListDTO implements Serializable {
        private static final long serialVersionUID = 7292509335010902875L;
        /**
         * 账户资金类型：
         * ETRD - 股票账户，
         * EFUT - 期货账户，
         * EHKXFUT - 港股期权账户，
         * EUSFUT - 美股期权账户。
         */
        private String type;
        /**
         * string账户开通费，单位：分。
         * */
        private String amount;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAmount() {
            return amount;
        }

        /**
         * Parses amount and divides it by 100 before StringUtil.numFormat2, so "12345" becomes
         * 123.45 going in. A null amount throws NullPointerException, and non-numeric text throws
         * NumberFormatException.
         */
        public String getShowAmount() {
            return StringUtil.numFormat2(Double.valueOf(amount) / 100);
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
