/*
 * Holds three double totals for a user's bounty breakdown, set and read through plain accessors
 * with no checks. The class does not tie the totals to each other, and toString uses Java's
 * default double formatting, so 12.5 prints as 12.5 and 3 prints as 3.0.
 */
package com.daldetec.taomihua.enty;

/**
 * 淘米花
 * 描述：
 * 赏金明细接口实体类
 */

public class MyBounsRes {

    // 个人已完成任务获得的总赏金
    private double bountyOk;
    // 个人待完成任务总赏金
    private double waitBountyAll;
    // 个人未完成任务总赏金
    private double bountyNo;

    public double getBountyOk() {
        return bountyOk;
    }

    public void setBountyOk(double bountyOk) {
        this.bountyOk = bountyOk;
    }

    public double getWaitBountyAll() {
        return waitBountyAll;
    }

    public void setWaitBountyAll(double waitBountyAll) {
        this.waitBountyAll = waitBountyAll;
    }

    public double getBountyNo() {
        return bountyNo;
    }

    public void setBountyNo(double bountyNo) {
        this.bountyNo = bountyNo;
    }

    @Override
    public String toString() {
        return "MyBounsRes{" +
                "bountyOk=" + bountyOk +
                ", waitBountyAll=" + waitBountyAll +
                ", bountyNo=" + bountyNo +
                '}';
    }
}
