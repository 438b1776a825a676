package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 首页的消息列表
 */

public interface GetNewsListModel {
    /**
     * Takes no sign or token, only paging ints and param.
     */
    void getNewsList(int pageRow, int page, String param, final ICallBackListener listener);
}
