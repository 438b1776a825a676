/*
 * Declares adding a read count for a message id; the reply arrives through the listener.
 */
package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 用户看某一个消息时添加阅读量
 */
public interface AddNewsReadModel {
    void addNewsRead(String id, String sign, final ICallBackListener listener);
}
