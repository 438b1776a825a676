package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 线上版切换
 * 模型类
 */
public interface OnlineSwitchModel {
    /**
     * Takes an int appId and sign; there is no user identity.
     */
    void onlineSwitch(int appId, String sign, final ICallBackListener listener);
}
