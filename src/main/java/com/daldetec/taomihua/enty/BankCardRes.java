/*
 * Bank card reply: a message plus a data block with the bank name, the card number and a list of
 * selectable banks, each of which holds only a name.
 */
package com.daldetec.taomihua.enty;

import java.util.List;

/**
 * 描述： 银行卡信息与可选银行列表
 */

public class BankCardRes {

    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        // 开户银行
        private String bank;
        // 卡号
        private String cardNo;
        // 可选银行
        private List<ArrayBean> array;

        public String getBank() {
            return bank;
        }

        public String getCardNo() {
            return cardNo;
        }

        /**
         * Returns null when the reply has no such key, because Gson leaves missing fields unset.
         */
        public List<ArrayBean> getArray() {
            return array;
        }

        public static class ArrayBean {
            // 银行名称
            private String bank;

            public String getBank() {
                return bank;
            }
        }
    }
}
