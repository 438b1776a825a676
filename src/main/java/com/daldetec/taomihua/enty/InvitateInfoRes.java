/*
 * Carries the user's personal invitation code from JSON, with a getter and a toString for logging.
 */
package com.daldetec.taomihua.enty;

/**
 * 描述： 邀请信息（邀请码）
 */

public class InvitateInfoRes {

    // 个人邀请码
    private String invitationCode;

    public String getInvitationCode() {
        return invitationCode;
    }

    @Override
    public String toString() {
        return "InvitateInfoRes{" +
                "invitationCode='" + invitationCode + '\'' +
                '}';
    }
}
