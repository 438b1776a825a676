/*
 * Membership reply holding one DataBean with the state, remaining days, price and term, the claim
 * allowance, reward amounts, notice lines and a nested UserBean. Gson fills the private fields by
 * JSON key, and callers read them through getters.
 */
package com.daldetec.taomihua.enty;

import java.util.List;

/**
 * 描述： 我的会员信息（/user/selectMy、/user/selectMyVip）
 */

public class MyVipRes {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints data through DataBean.toString, or the text null when data is absent.
        return "MyVipRes{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {
        // 会员状态 0 未开通 1 生效 2 过期
        private int vipState;
        // 会员剩余天数
        private int vipDay;
        // 滚动公告
        private List<String> array;
        // 会员价格
        private String vipPrice;
        // 会员期限（天）
        private String vipEffective;
        // 可理赔产品个数
        private int buyCount;
        // 每个产品理赔金额
        private double compensateOne;
        // 每邀请一个会员的奖励
        private String bountyOne;
        private UserBean user;
        // 总赏金
        private String bountyAll;
        // 已完成赏金
        private String bountyCom;
        // 可提现赏金
        private String bounty;

        /**
         * 0, 1 or 2 per the field comment. A missing value reads as 0, the same as not opened.
         */
        public int getVipState() {
            return vipState;
        }

        public int getVipDay() {
            return vipDay;
        }

        public List<String> getArray() {
            return array;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        /**
         * The term in days arrives as a string, so it must be parsed before use as a number.
         */
        public String getVipEffective() {
            return vipEffective;
        }

        public int getBuyCount() {
            return buyCount;
        }

        /**
         * This is a double while the reward fields are strings. With buyCount 3 and 100.0 here,
         * the products together come to 300.0.
         */
        public double getCompensateOne() {
            return compensateOne;
        }

        public String getBountyOne() {
            return bountyOne;
        }

        public UserBean getUser() {
            return user;
        }

        public String getBountyAll() {
            return bountyAll;
        }

        public String getBountyCom() {
            return bountyCom;
        }

        public String getBounty() {
            return bounty;
        }

        /**
         * The nested user is left out of this text.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "vipState=" + vipState +
                    ", vipDay=" + vipDay +
                    ", array=" + array +
                    ", vipPrice='" + vipPrice + '\'' +
                    ", vipEffective='" + vipEffective + '\'' +
                    ", buyCount=" + buyCount +
                    ", compensateOne=" + compensateOne +
                    ", bountyOne='" + bountyOne + '\'' +
                    ", bountyAll='" + bountyAll + '\'' +
                    ", bountyCom='" + bountyCom + '\'' +
                    ", bounty='" + bounty + '\'' +
                    '}';
        }
    }

    /**
     * Nested in MyVipRes, not DataBean, yet it is filled as DataBean.user because Gson goes by the
     * field's type.
     */
    public static class UserBean {
        // 手机号
        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
