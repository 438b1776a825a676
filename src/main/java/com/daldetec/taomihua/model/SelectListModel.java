package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 首页供应最新信息
 * 模型类
 */
public interface SelectListModel {
    /**
     * currPage and pageSize are Strings here, unlike GetSupplyListModel's int currPage.
     */
    void selectList(String token, String uid, String currPage, String pageSize, String sign, final ICallBackListener listener);
}
