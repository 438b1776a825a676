/*
 * Gets a new token by sending the stored user name and password through RefreshTokenPresenter,
 * signed with an MD5 of their key-sorted string. On success the token from the response's data
 * object is written to preferences and the registered RefresSuccessImpl is notified.
 * setAdapterToFraImpl must therefore be called before a successful reply arrives. Failures are
 * only logged.
 */
package com.daldetec.taomihua.util;

import android.util.Log;

import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.impl.RefresSuccessImpl;
import com.daldetec.taomihua.presenter.RefreshTokenPresenter;
import com.daldetec.taomihua.view.RefreshTokenView;
import com.xdroid.common.utils.PreferenceHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RefresTokenUtil implements RefreshTokenView {

    RefresSuccessImpl refressuccessimpl;

    private RefresTokenUtil refresTokenUtil;

    private RefreshTokenPresenter refreshTokenPresenter = new RefreshTokenPresenter(this);


    public void refresToken() {
        String userName = PreferenceHelper.readString(BaseApplication.getAppContext(),
                SPConstants.SHARED_PREFERENCE_NAME,
                SPConstants.USERNAME);
        String passWord = PreferenceHelper.readString(BaseApplication.getAppContext(),
                SPConstants.SHARED_PREFERENCE_NAME,
                SPConstants.PASSWORD);

        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("userName",userName);
        hashMap.put("passWord",passWord);
        // The signature covers the same two fields that are sent to the presenter, in the order
        // SortKeyUtil gives them.
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);

        refreshTokenPresenter.refreshToken(userName,passWord,sign);
    }

    @Override
    public void OnRefreshTokenSuccCallBack(String state, String respanse) {
        try {

            // Expects a body like {"data":{"token":"..."}}. A missing key or malformed JSON is
            // caught and printed; then the token is not saved and the listener is not called.
            JSONObject jsonObject = new JSONObject(respanse);
            String token = jsonObject.getJSONObject("data").get("token").toString();

            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME,
                    SPConstants.TOKEN, token);

            refressuccessimpl.refresSuccess();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnRefreshTokenFialCallBack(String state, String respanse) {
        Log.e("laskdflkasasfd","***************"+state);
    }

    @Override
    public void closeRefreshTokenProgress() {

    }


    public void setAdapterToFraImpl(RefresSuccessImpl refressuccessimpl) {
        this.refressuccessimpl = refressuccessimpl;
    }

}
