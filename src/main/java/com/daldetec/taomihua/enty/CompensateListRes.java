/*
 * One page of claim records with the current page and the total page count, read through getters
 * and printed by toString.
 */
package com.daldetec.taomihua.enty;

import java.util.List;

/**
 * 描述： 理赔记录分页列表
 */

public class CompensateListRes {

    private List<CompensateRes> data;
    // 当前页
    private int currPage;
    // 总页数
    private int totalPages;

    public List<CompensateRes> getData() {
        return data;
    }

    /**
     * Compare with getTotalPages to know whether more pages remain, e.g. 2 of 5. Both read 0 when
     * absent.
     */
    public int getCurrPage() {
        return currPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    @Override
    public String toString() {
        return "CompensateListRes{" +
                "data=" + data +
                ", currPage=" + currPage +
                ", totalPages=" + totalPages +
                '}';
    }
}
