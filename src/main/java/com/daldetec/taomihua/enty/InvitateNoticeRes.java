/*
 * One withdrawal notice line: the amount as a double and the user as a phone-number string, read
 * through getters and printed by toString.
 */
package com.daldetec.taomihua.enty;

/**
 * 描述： 提现滚动公告的一条
 */

public class InvitateNoticeRes {

    // 提现金额
    private double amount;
    // 提现用户（手机号）
    private String userName;

    /**
     * As a double, a whole amount prints with a decimal part, e.g. 50 shows as 50.0.
     */
    public double getAmount() {
        return amount;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        return "InvitateNoticeRes{" +
                "amount=" + amount +
                ", userName='" + userName + '\'' +
                '}';
    }
}
