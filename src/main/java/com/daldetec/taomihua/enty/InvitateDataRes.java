/*
 * One invitation record: when it was made, who was invited, the reward and its withdrawal state,
 * and whether the invitee is a member. Read through getters and printed by toString.
 */
package com.daldetec.taomihua.enty;

/**
 * 描述： 邀请记录的一条
 */

public class InvitateDataRes {

    // 邀请时间 yyyy-MM-dd HH:mm:ss
    private String inviteTime;
    // 被邀请用户（手机号）
    private String inviteName;
    // 提现状态 0 未提现 1 提现中 2 已提现 3 提现失败
    private int withdrawalsState;
    // 被邀请用户是否会员 "1" 是
    private String isVip;
    // 奖励金额
    private String bounty;

    public String getInviteTime() {
        return inviteTime;
    }

    public String getInviteName() {
        return inviteName;
    }

    /**
     * Codes 0 to 3 per the field comment. A missing value reads as 0, the same as not withdrawn.
     */
    public int getWithdrawalsState() {
        return withdrawalsState;
    }

    /**
     * The value is a string, so a check like "1".equals(getIsVip()) also copes with a missing
     * value.
     */
    public String getIsVip() {
        return isVip;
    }

    public String getBounty() {
        return bounty;
    }

    @Override
    public String toString() {
        return "InvitateDataRes{" +
                "inviteTime='" + inviteTime + '\'' +
                ", inviteName='" + inviteName + '\'' +
                ", withdrawalsState=" + withdrawalsState +
                ", isVip='" + isVip + '\'' +
                ", bounty='" + bounty + '\'' +
                '}';
    }
}
