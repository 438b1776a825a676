/*
 * Builds one Retrofit client with Gson and RxJava adapters and gives out its IServiceAPI proxy. It
 * also makes subscribers that turn each raw string response into ICallBackListener calls. Callers
 * get the service from getInstance().getGankService() and subscribe with createSubscriber. The
 * subscriber reads the JSON code field to choose success, failure, login or token callbacks. When
 * no network is connected, both of its callback paths report onFaild instead. The isOne flag is
 * shared by every subscriber from the same Api.
 */
package com.daldetec.taomihua.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.util.ErrorLogUtil;
import com.daldetec.taomihua.util.MyToast;
import com.xdroid.common.utils.PreferenceHelper;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

import rx.Subscriber;

public class Api {
    private static Api ourInstance;
    /**
     * Set true here and in the constructor. onError clears it after its first log upload, and
     * nothing in this file sets it back, so later errors with a network present only reach the
     * listener.
     */
    public boolean isOne = true;
    private IServiceAPI gankService;

    public static Api getInstance() {
        if (ourInstance == null) {
            ourInstance = new Api();
        }

        return ourInstance;
    }

    private Api() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Reads that wait longer than 7676 ms fail and end up in the subscriber's onError.
        okHttpClient.setReadTimeout(7676, TimeUnit.MILLISECONDS);

        isOne = true;

        // Every String that Gson deserializes goes through DeserializerData, including each
        // response body declared as Observable<String>.
        Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new DeserializerData()).create();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(Url.ROOT)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        gankService = retrofit.create(IServiceAPI.class);
    }

    public IServiceAPI getGankService() {
        return gankService;
    }

    /**
     * The returned subscriber reports each outcome to at most one method of the given listener.
     */
    public Subscriber createSubscriber(final ICallBackListener mICallBackListener) {
        return new Subscriber<String>() {
            @Override
            public void onCompleted() {
                Log.i("TAG", "[onCompleted]");
            }

            @Override
            public void onError(Throwable e) {

                Log.e("TAG", "[onError]" + e.getMessage());
                // Value stored under SPConstants.REQUEST_CODE, or "0" when unset; it becomes the
                // second argument of the log upload.
                String requestcode = PreferenceHelper.readString(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "0");
                if (!isNetworkAvailable(BaseApplication.getAppContext())) {
                    MyToast.show(BaseApplication.getAppContext(),"网络断开，请检查网络");
                    mICallBackListener.onFaild("当前网络不可用");
                } else {

                    //进行错误日志保存
                    if (isOne) {
                        // Only the first such error per Api instance is uploaded; after that,
                        // isOne stays false.
                        ErrorLogUtil errorLogUtil = new ErrorLogUtil();
                        errorLogUtil.sendLog("1", requestcode, e.getMessage());
                        isOne = false;
                    }

                    mICallBackListener.onFaild("请求失败");
                }
            }

            @Override
            public void onNext(String s) {
                // These defaults stay if parsing fails. A non-JSON body or a missing code key
                // leaves code as "-1" and message as "", so the -1 branch shows an empty toast and
                // fails with the raw body.
                String code = "-1";
                String message = "";
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("message").toString();
                    Log.e("zxcv", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Connectivity is checked after the response has arrived, so an answer received
                // just before the network dropped is still reported as a failure.
                if (!isNetworkAvailable(BaseApplication.getAppContext())) {
                    MyToast.show(BaseApplication.getAppContext(),"网络断开，请检查网络");
                    mICallBackListener.onFaild("当前网络不可用");
                } else {
                    if (code.equals("1")) {
                        mICallBackListener.onSuccess(s);
                    } else if (code.equals("-1")) {
                        MyToast.show(BaseApplication.getAppContext(),message);
                        mICallBackListener.onFaild(s);
                    } else if (code.equals("0")) {
                        MyToast.show(BaseApplication.getAppContext(),message);
                        mICallBackListener.onFaild(s);
                        //进行错误日志保存
                        String requestcode = PreferenceHelper.readString(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "0");
                        ErrorLogUtil errorLogUtil = new ErrorLogUtil();
                        // Unlike onError, code 0 is logged every time it occurs, with the full
                        // body as the text and without regard to isOne.
                        errorLogUtil.sendLog("1", requestcode, s);
                    } else if (code.equals("2")) {   //用户未登录或未注册
                        MyToast.show(BaseApplication.getAppContext(),message);
                        mICallBackListener.onToLogin(s);
                    }else if (code.equals("3")) {   //token过期要重新登录
                        // Any other code, such as "4", falls through, and no listener method is
                        // called.
                        mICallBackListener.onLossToken(s);
                    }
                }
            }
        };
    }

    /**
     * 获取设备型号
     */
    public static String GetDeviceName(){
        return Build.MODEL;
    }


    /**
     * Returns true as soon as any network listed by getAllNetworkInfo is CONNECTED. Returns false
     * when the service or the array is null, or when none is connected.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
