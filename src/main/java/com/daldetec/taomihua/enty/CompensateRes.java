/*
 * One claim record read through getters: the platform's icon and name, the application time,
 * review and withdrawal states as ints, and the failure reason and amount as text.
 */
package com.daldetec.taomihua.enty;

/**
 * 描述： 理赔记录的一条
 */

public class CompensateRes {

    // 被拒平台图标路径
    private String supplyImage;
    // 被拒平台名称
    private String supplyName;
    // 申请时间 yyyy-MM-dd HH:mm:ss
    private String createTime;
    // 审核状态
    private int state;
    // 提现状态
    private int withdrawalsState;
    // 失败原因
    private String reason;
    // 理赔金额
    private String price;

    public String getSupplyImage() {
        return supplyImage;
    }

    public String getSupplyName() {
        return supplyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * The state codes are not defined here. A missing value reads as 0.
     */
    public int getState() {
        return state;
    }

    public int getWithdrawalsState() {
        return withdrawalsState;
    }

    public String getReason() {
        return reason;
    }

    /**
     * The amount is kept as a string, so it must be parsed before any arithmetic.
     */
    public String getPrice() {
        return price;
    }

    /**
     * The icon path and the failure reason are left out of this text.
     */
    @Override
    public String toString() {
        return "CompensateRes{" +
                "supplyName='" + supplyName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", state=" + state +
                ", withdrawalsState=" + withdrawalsState +
                ", price='" + price + '\'' +
                '}';
    }
}
