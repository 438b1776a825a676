/*
 * Declares logging a user's click on a supply entry; results go to the listener.
 */
package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 记录用户点击供应的数据
 * 模型类
 */
public interface AddSupplyLogModel {
    void addSupplyLog(String token, String uid, String supplyId, String sign, final ICallBackListener listener);
}
