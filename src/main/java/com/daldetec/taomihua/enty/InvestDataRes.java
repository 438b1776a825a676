/*
 * One entry in a list that mixes investors, institutions and financing projects, told apart by
 * type, with display fields read through getters.
 */
package com.daldetec.taomihua.enty;

/**
 * 描述： 投资人/机构/融资项目列表的一条
 */

public class InvestDataRes {

    private String id;
    // 1 投资人 2 机构 3 融资项目
    private int type;
    // 头像路径
    private String headImg;
    private String name;
    private String content;
    // 简介
    private String introduce;
    // 介绍
    private String introduction;
    private String follow;
    // 收获项目数
    private String num;

    public String getId() {
        return id;
    }

    /**
     * One of 1, 2 or 3 per the field comment. A missing value reads as 0, which matches none of
     * them.
     */
    public int getType() {
        return type;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getFollow() {
        return follow;
    }

    /**
     * The project count arrives as a string, not a number.
     */
    public String getNum() {
        return num;
    }
}
