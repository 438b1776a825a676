package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 登录的模型接口
 */
public interface GetLoginModel {
    /**
     * Takes only mobile and sign.
     */
    void getLogin(String mobile,String sign,final ICallBackListener listener);
}
