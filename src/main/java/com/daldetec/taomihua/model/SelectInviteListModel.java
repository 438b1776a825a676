package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 接收邀请列表的接口数据
 */
public interface SelectInviteListModel {
    /**
     * Paging values and type are all passed as Strings.
     */
    void selectInviteList(String token, String uid, String currPage, String pageSize, String type, String sign, final ICallBackListener listener);
}
