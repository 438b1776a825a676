/*
 * Detail reply for an investor, institution or project, nested two levels deep. The outer data
 * holds a DataBeanX, whose own data is the profile and whose list and list1 carry related entries.
 * List1Bean entries add a relationInvest block with a type, an amount and a time. There are only
 * getters, so Gson fills the private fields from JSON keys of the same names.
 */
package com.daldetec.taomihua.enty;

import java.util.List;

/**
 * 描述： 投资人/机构/融资项目详情
 */

public class InvestDetailRes {

    private DataBeanX data;

    /**
     * A profile name is reached through getData().getData().getName(), and each step can be null
     * when its key is missing.
     */
    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private DataBean data;
        /**
         * Related entries that carry a picture, a name and two text fields.
         */
        private List<ListBean> list;
        /**
         * Same shape as list, plus a relationInvest block for each entry.
         */
        private List<List1Bean> list1;

        public DataBean getData() {
            return data;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<List1Bean> getList1() {
            return list1;
        }

        public static class DataBean {
            // 头像路径
            private String headImg;
            private String name;
            // 简介
            private String introduce;
            // 介绍
            private String introduction;
            private String follow;
            private String content;
            // 城市
            private String city;
            // 收获项目数
            private String num;

            public String getHeadImg() {
                return headImg;
            }

            public String getName() {
                return name;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getFollow() {
                return follow;
            }

            public String getContent() {
                return content;
            }

            public String getCity() {
                return city;
            }

            public String getNum() {
                return num;
            }
        }

        public static class ListBean {
            private String headImg;
            private String name;
            private String introduction;
            private String introduce;

            public String getHeadImg() {
                return headImg;
            }

            public String getName() {
                return name;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getIntroduce() {
                return introduce;
            }
        }

        /**
         * Gson also fills the inherited ListBean fields, so each entry has headImg, name,
         * introduction and introduce as well as relationInvest.
         */
        public static class List1Bean extends ListBean {
            private RelationInvestBean relationInvest;

            public RelationInvestBean getRelationInvest() {
                return relationInvest;
            }

            public static class RelationInvestBean {
                private String type;
                // 金额（万美元）
                private String money;
                // 时间 yyyy-MM-dd HH:mm:ss
                private String createTime;

                public String getType() {
                    return type;
                }

                /**
                 * Per the field comment the unit is ten thousand US dollars, so "5" means 50,000
                 * USD.
                 */
                public String getMoney() {
                    return money;
                }

                public String getCreateTime() {
                    return createTime;
                }
            }
        }
    }
}
