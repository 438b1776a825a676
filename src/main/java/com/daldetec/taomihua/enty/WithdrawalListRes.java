/*
 * One page of withdrawal records with its page numbers, held directly rather than under a data
 * wrapper.
 */
package com.daldetec.taomihua.enty;

import java.util.List;

/**
 * 描述： 提现记录分页列表
 */

public class WithdrawalListRes {

    private List<WithdrawalRes> data;
    // 当前页
    private int currPage;
    // 总页数
    private int totalPages;

    public List<WithdrawalRes> getData() {
        return data;
    }

    public int getCurrPage() {
        return currPage;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
