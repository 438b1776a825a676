package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 获取全部供应信息
 * 模型类
 */
public interface SelectListAllModel {
    /**
     * All nine values are Strings, including currPage.
     */
    void selectListAll(String currPage, String sign, String supplyType, String uid, String isCompensate, String hitsSort, String recommend, String raidersIndex, String orderIndexSort, final ICallBackListener listener);
}
