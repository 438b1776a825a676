/*
 * Carries a list of selectable platforms as id and name pairs, reached through
 * getData().getData(). Each level only exposes getters.
 */
package com.daldetec.taomihua.enty;

import java.util.List;

/**
 * 描述： 可选的被拒平台列表
 */

public class SupplyListRes {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Unlike the paged lists, this response has no current page or page count fields.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            // 平台id
            private String id;
            // 平台名称
            private String supplyName;

            public String getId() {
                return id;
            }

            public String getSupplyName() {
                return supplyName;
            }
        }
    }
}
