package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 获取版本的模型接口
 */
public interface GetVersionModel {

    /**
     * Only type and sign are passed; there is no user identity.
     */
    void getVersion(String type, String sign, final ICallBackListener listener);

}
