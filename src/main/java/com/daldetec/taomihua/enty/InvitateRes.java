/*
 * Bundles bounty, bountyOne and countAll as strings together with one nested info object. Every
 * field stays null until its setter runs, and the setters accept any value unchanged.
 */
package com.daldetec.taomihua.enty;

/**
 * 淘米花
 * 描述： 邀请新用户的任务列表
 */

public class InvitateRes {

    private String bounty;
    private InvitateInfoRes info;
    private String bountyOne;
    /**
     * Kept as a String rather than a number, so nothing here checks that it holds digits.
     */
    private String countAll;


    public String getCountAll() {
        return countAll;
    }

    public void setCountAll(String countAll) {
        this.countAll = countAll;
    }

    public String getBountyOne() {
        return bountyOne;
    }

    public void setBountyOne(String bountyOne) {
        this.bountyOne = bountyOne;
    }

    public String getBounty() {
        return bounty;
    }

    public void setBounty(String bounty) {
        this.bounty = bounty;
    }

    public InvitateInfoRes getInfo() {
        return info;
    }

    public void setInfo(InvitateInfoRes info) {
        this.info = info;
    }

    @Override
    public String toString() {
        // A null info prints as the text null, because string concatenation does not call toString
        // on a null reference.
        return "InvitateRes{" +
                "bounty='" + bounty + '\'' +
                ", info=" + info +
                ", bountyOne='" + bountyOne + '\'' +
                ", countAll='" + countAll + '\'' +
                '}';
    }
}
