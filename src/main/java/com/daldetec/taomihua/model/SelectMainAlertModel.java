/*
 * Declares querying the home-page popup information with only a sign, answered via the listener.
 */
package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 查询首页弹窗信息
 * 模型类
 */
public interface SelectMainAlertModel {
    void selectMainAlert(String sign, final ICallBackListener listener);
}
