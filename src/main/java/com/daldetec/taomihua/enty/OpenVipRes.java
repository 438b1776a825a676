/*
 * Order result for opening a membership: one data block whose repayData string is handed to the
 * payment plugin, with a toString on both levels for logging.
 */
package com.daldetec.taomihua.enty;

/**
 * 描述： 开通会员下单结果
 */

public class OpenVipRes {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "OpenVipRes{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {
        // 交给支付插件的订单数据
        private String repayData;

        /**
         * Reached through getData(), which is null when the reply has no data key, so check it
         * first.
         */
        public String getRepayData() {
            return repayData;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "repayData='" + repayData + '\'' +
                    '}';
        }
    }
}
