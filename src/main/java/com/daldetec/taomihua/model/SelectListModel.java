package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 首页供应最新信息
 * 模型类
 */
public interface SelectListModel {
    /**
     * page and rows are Strings here, unlike GetSupplyListModel's int pageSize.
     */
    void selectList(String token, String uid, String page, String rows, String sign, final ICallBackListener listener);
}
