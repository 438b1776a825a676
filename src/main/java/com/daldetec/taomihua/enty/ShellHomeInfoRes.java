/*
 * Holds one post: image path, text, like, comment and view counts, and its poster in a nested
 * bean. Nothing in the class assigns the fields; they are only read through getters. Every count
 * is a String, not a number, so callers must parse it before doing arithmetic.
 */
package com.daldetec.taomihua.enty;

/**
 * 描述： 圈子动态的一条
 */

public class ShellHomeInfoRes {

    // 配图路径
    private String image;
    // 内容
    private String content;
    // 点赞数
    private String likeCount;
    // 评论数
    private String comment;
    // 浏览数
    private String browse;
    // 发布者
    private InvestBean invest;

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getComment() {
        return comment;
    }

    public String getBrowse() {
        return browse;
    }

    public InvestBean getInvest() {
        return invest;
    }

    /**
     * Poster details nested inside each post; like the outer class, it only exposes getters.
     */
    public static class InvestBean {
        // 头像路径
        private String headImg;
        private String name;
        // 简介
        private String introduce;

        public String getHeadImg() {
            return headImg;
        }

        public String getName() {
            return name;
        }

        public String getIntroduce() {
            return introduce;
        }
    }
}
