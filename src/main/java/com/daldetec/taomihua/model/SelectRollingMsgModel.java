/*
 * Declares querying the scrolling messages with only a sign; the reply goes to the listener.
 */
package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 查询滚动消息
 * 模型类
 */
public interface SelectRollingMsgModel {
    void selectRollingMsg(String sign, final ICallBackListener listener);
}
