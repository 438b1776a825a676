/*
 * Wraps one page of InvestDataRes items with page numbers. It is one level shallower than the post
 * list: getData().getData() reaches the items.
 */
package com.daldetec.taomihua.enty;

import java.util.List;

/**
 * 描述： 投资人/机构/融资项目分页列表
 */

public class ShellTypeRes {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Items for the current page only; currPage and totalPages tell whether further pages
         * exist.
         */
        private List<InvestDataRes> data;
        // 当前页
        private int currPage;
        // 总页数
        private int totalPages;

        public List<InvestDataRes> getData() {
            return data;
        }

        public int getCurrPage() {
            return currPage;
        }

        public int getTotalPages() {
            return totalPages;
        }
    }
}
