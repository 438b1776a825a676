package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 根据商品类型id获取对应的供应列表中的所有数据
 * 模型类
 */
public interface GetSupplyListModel {
    /**
     * currPage and type are ints; supplyType and recommend are Strings.
     */
    void getSupplyList(String supplyType, int currPage, String recommend, int type, String sign, final ICallBackListener listener);
}
