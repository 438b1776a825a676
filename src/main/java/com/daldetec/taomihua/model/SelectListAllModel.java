package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 获取全部供应信息
 * 模型类
 */
public interface SelectListAllModel {
    /**
     * All nine values are Strings, including page and rows.
     */
    void selectListAll(String token, String uid, String page, String rows, String typeId, String uidOrlogin, String keyword, String extra, String sign, final ICallBackListener listener);
}
