package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 线上版切换
 * 模型类
 */
public interface OnlineSwitchModel {
    /**
     * Takes an int type and sign; there is no user identity.
     */
    void onlineSwitch(int type, String sign, final ICallBackListener listener);
}
