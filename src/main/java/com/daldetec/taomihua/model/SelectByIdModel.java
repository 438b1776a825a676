/*
 * Declares fetching the details of one supply entry by id, reporting through the listener.
 */
package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 根据供应id获取商品的详细信息
 * 模型类
 */
public interface SelectByIdModel {
    void selectById(String token, String uid, String id, String sign, final ICallBackListener listener);
}
