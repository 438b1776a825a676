package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 首页的消息列表
 */

public interface GetNewsListModel {
    /**
     * Takes no token, only the type and page ints and sign.
     */
    void getNewsList(int type, int currPage, String sign, final ICallBackListener listener);
}
