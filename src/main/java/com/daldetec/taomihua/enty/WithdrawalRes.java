/*
 * One withdrawal record. Both amounts are doubles, while the time and the state stay strings in
 * the formats noted on each field.
 */
package com.daldetec.taomihua.enty;

/**
 * 描述： 提现记录的一条
 */

public class WithdrawalRes {

    // 申请时间 yyyy-MM-dd HH:mm:ss
    private String createTime;
    // 理赔金
    private double cAmount;
    // 邀请金
    private double amount;
    // 状态 "1" "2" ...
    private String state;
    // 失败原因
    private String failReason;

    public String getCreateTime() {
        return createTime;
    }

    /**
     * The getter is spelled getcAmount, with a lowercase c, matching the cAmount field.
     */
    public double getcAmount() {
        return cAmount;
    }

    public double getAmount() {
        return amount;
    }

    public String getState() {
        return state;
    }

    public String getFailReason() {
        return failReason;
    }
}
