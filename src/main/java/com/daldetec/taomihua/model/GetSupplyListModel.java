package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 根据商品类型id获取对应的供应列表中的所有数据
 * 模型类
 */
public interface GetSupplyListModel {
    /**
     * categoryId and pageSize are ints; token and uid are Strings.
     */
    void getSupplyList(String token, int categoryId, String uid, int pageSize, String sign, final ICallBackListener listener);
}
