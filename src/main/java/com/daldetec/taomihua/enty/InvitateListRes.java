/*
 * One page of invitation records with the current page and the total page count, read through
 * getters and printed by toString.
 */
package com.daldetec.taomihua.enty;

import java.util.List;

/**
 * 描述： 邀请记录分页列表
 */

public class InvitateListRes {

    private List<InvitateDataRes> data;
    // 当前页
    private int currPage;
    // 总页数
    private int totalPages;

    public List<InvitateDataRes> getData() {
        return data;
    }

    /**
     * Compare with getTotalPages to see whether more pages remain, e.g. 3 of 3 means none. Both
     * read 0 when absent.
     */
    public int getCurrPage() {
        return currPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    @Override
    public String toString() {
        return "InvitateListRes{" +
                "data=" + data +
                ", currPage=" + currPage +
                ", totalPages=" + totalPages +
                '}';
    }
}
