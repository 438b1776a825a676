/*
 * Holds three int counters for invitation-reward statistics, each set and read through a plain
 * accessor with no validation, so negative values are stored as given and nothing keeps numAll
 * equal to numOk plus numNo.
 */
package com.daldetec.taomihua.enty;

/**
 * 淘米花
 * 描述： 邀请数量统计
 */

public class InvitateRecordNumRes {

    // 个人所有奖励
    private int numAll;
    // 个人已完成奖励
    private int numOk;
    // 个人未完成奖励
    private int numNo;

    public int getNumAll() {
        return numAll;
    }

    public void setNumAll(int numAll) {
        this.numAll = numAll;
    }

    public int getNumOk() {
        return numOk;
    }

    public void setNumOk(int numOk) {
        this.numOk = numOk;
    }

    public int getNumNo() {
        return numNo;
    }

    public void setNumNo(int numNo) {
        this.numNo = numNo;
    }

    @Override
    public String toString() {
        return "InvitateRecordNumRes{" +
                "numAll=" + numAll +
                ", numOk=" + numOk +
                ", numNo=" + numNo +
                '}';
    }
}
