/*
 * Bound Alipay account and real name, filled from JSON and read through two getters.
 */
package com.daldetec.taomihua.enty;

/**
 * 描述： 已绑定的支付宝信息
 */

public class InvitateAlipayInfoRes {

    // 支付宝账号
    private String alipayAccount;
    // 支付宝实名
    private String alipayName;

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getAlipayName() {
        return alipayName;
    }
}
