package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 登录的模型接口
 */
public interface GetLoginModel {
    /**
     * Unlike most models this takes no sign, only mobile and captcha.
     */
    void getLogin(String mobile,String captcha,final ICallBackListener listener);
}
