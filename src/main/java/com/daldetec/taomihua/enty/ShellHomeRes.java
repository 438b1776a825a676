/*
 * Wraps a paged list of posts two levels deep, so reaching the items takes
 * getData().getPageList().getData(). Each level is a plain holder whose fields stay null or 0
 * unless something outside assigns them.
 */
package com.daldetec.taomihua.enty;

import java.util.List;

/**
 * 描述： 资讯/圈子分页列表
 */

public class ShellHomeRes {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PageListBean pageList;

        public PageListBean getPageList() {
            return pageList;
        }

        public static class PageListBean {
            /**
             * Each element uses the same single-post class, so one post and a list entry share a
             * shape.
             */
            private List<ShellHomeInfoRes> data;
            // 当前页
            private int currPage;
            // 总页数
            private int totalPages;

            public List<ShellHomeInfoRes> getData() {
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
}
