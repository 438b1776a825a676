/*
 * Runs the launch screen. It sends a signed online-switch request and a launch-banner request, and
 * the banner callback then drives a chain of steps that ends in one of two main activities. A
 * parsed banner stores the image path and link and sets adState; both success and failure continue
 * to rebswith. rebswith's answer sets isOpen and either goes straight to startInit or first runs a
 * version check, which may stop on an update dialog. startInit posts a delayed message to the
 * shared handler, which shows the banner countdown or waits, and jumpToMain then opens
 * ShellMainActivity or MainActivity according to isOpen and finishes this screen.
 */
package com.daldetec.taomihua.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.presenter.GetLaunchBannerPresenter;
import com.daldetec.taomihua.presenter.GetVersionPresenter;
import com.daldetec.taomihua.presenter.OnlineSwitchPresenter;
import com.daldetec.taomihua.util.ContextHolder;
import com.daldetec.taomihua.util.PermissionManager;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.daldetec.taomihua.view.GetLaunchBannerView;
import com.daldetec.taomihua.view.GetVersionView;
import com.daldetec.taomihua.view.OnlineSwitchView;
import com.umeng.analytics.MobclickAgent;
import com.xdroid.common.utils.PreferenceHelper;
import com.xdroid.common.utils.SystemUtils;
import com.xdroid.functions.update.UpdateController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * describe：启动界面
 */

public class SplashActivity extends BaseActivity implements GetLaunchBannerView, View.OnClickListener, GetVersionView,OnlineSwitchView {

    private RelativeLayout rl_ad_banner;
    private ImageView im_ad_banner;
    private TextView tv_ad_num;
    private ImageView im_splash;
    private PermissionManager permissionManager;
    private GetLaunchBannerPresenter getLaunchBannerPresenter;
    private final int MSG_LOGIN_SUCCESS = 100;
    private final int MSG_LOGIN_FAIL = 101;
    private final int MSG_LOGIN_FIRST = 105;
    private final int MSG_VERSION_CHECK_TIMEOUT= 102;
    private final int UPDATE_TEAY_TIME = 103;
    private final int GO_START = 104;
    /**
     * Chooses the target in jumpToMain: true opens ShellMainActivity, false opens MainActivity. It
     * stays true unless rebswith's answer or openTime clears it.
     */
    private boolean isOpen = true;//套壳开关
    private GetVersionPresenter getVersionPresenter;
    private OnlineSwitchPresenter onlineSwitchPresenter;

    /**
     * picUrl is a path that skipToADOrMain appends to a fixed host when it loads the banner;
     * LinkUrl is passed to AgentWebActivity when the banner is tapped.
     */
    private String picUrl = "";
    private String LinkUrl = "";
    private String download_path;
    /**
     * Set to 1 only after a banner reply has parsed with both picUrl and linkUrl; skipToADOrMain
     * shows the ad only in that case.
     */
    private int adState = 0;
    /**
     * Version code from the server. It starts at 1 and keeps its previous value if the version
     * reply fails to parse.
     */
    private int versionCode = 1;

    /**
     * "1" shows the update dialog that cannot be dismissed; any other value shows the dialog that
     * offers a later update.
     */
    private String mandatory = "0";
    /**
     * Created while the activity is constructed on the main thread, so every message below runs
     * there and may touch views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOGIN_SUCCESS:
                    jumpToMain();
                    break;
                case MSG_LOGIN_FIRST:
                    openActivity(GuideActivity.class);
                    finish();
                    break;
                case GO_START:{
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                }
                case MSG_VERSION_CHECK_TIMEOUT:
                    skipToADOrMain();
                    break;
                // Countdown tick. With a banner, skipToADOrMain shows 3 and leaves delayTime at 2;
                // the ticks then show 2 (delayTime becomes 1), then 1 (becomes 0), and finally 0
                // followed by the jump, so the banner stays for about three seconds. Without a
                // banner adIsFinish is false, and the first tick jumps at once.
                case UPDATE_TEAY_TIME:
                    if (adIsFinish) {
                        if (delayTime > 0) {
                            tv_ad_num.setText(delayTime + "s 跳过");
                            handler.sendEmptyMessageDelayed(UPDATE_TEAY_TIME, 1000);
                            delayTime--;
                        } else if (delayTime == 0){
                            tv_ad_num.setText(delayTime + "s 跳过");
                            jumpToMain();
                        } else {
                            jumpToMain();
                        }
                    } else {
                        jumpToMain();
                    }
                    break;
            }
        }
    };

    /**
     * Seconds left on the banner countdown; skipToADOrMain resets it to 3, and each tick
     * decrements it after displaying it.
     */
    private int delayTime = 3;
    /**
     * Set once the banner is shown; until then any countdown tick goes straight to jumpToMain.
     */
    private boolean adIsFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getLaunchBannerPresenter = new GetLaunchBannerPresenter(this);
        getVersionPresenter = new GetVersionPresenter(this);
        onlineSwitchPresenter = new OnlineSwitchPresenter(this);

        // Both replies arrive through the view callbacks further down; only the banner reply
        // continues the startup chain.
        requestSwitchAndBanner();
        setImmersionStatus();
        initView();
        initClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getClass().getName());
    }

    private void initClick() {
        tv_ad_num.setOnClickListener(this);
        im_ad_banner.setOnClickListener(this);
    }

    private void initView() {
        im_splash = findViewById(R.id.im_splash);
        rl_ad_banner = findViewById(R.id.rl_ad_banner);
        im_ad_banner = findViewById(R.id.im_ad_banner);
        tv_ad_num = findViewById(R.id.tv_ad_num);
    }

    private void requestSwitchAndBanner() {
        // The switch request is signed with the MD5 of the sorted-key string built from {type=1}.
        // The banner request carries the MD5 of an empty string, and the two requests run
        // independently.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "1");
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String md5Str = TGmd5.getMD5(strSign);
        onlineSwitchPresenter.onlineSwitch(1, md5Str);
        getLaunchBannerPresenter.getLaunchBanner(TGmd5.getMD5(""));
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void setImmersionStatus() {
        // The translucent status bar is applied only from KitKat on, where the flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    /**
     *套壳判断
     */
    private void rebswith(){
        // This local versionCode shadows the int field and holds the string from
        // SystemUtils.getAppVersion. It is sent as a parameter and also signed together with
        // mobileType 2.
        String versionCode = SystemUtils.getAppVersion(this);
        //套壳开关
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("version",versionCode);
        hashMap.put("mobileType", "2");
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String md5Str = TGmd5.getMD5(strSign);
        // onSuccess and onFaild both close this dialog before they continue.
        showLoadingProgressDialog(this,"");
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        // Records the endpoint path under REQUEST_CODE before the call, but only when an
        // application context exists.
        if (BaseApplication.getAppContext()!= null){
            PreferenceHelper.write(BaseApplication.getAppContext(),
                    SPConstants.SHARED_PREFERENCE_NAME,
                    SPConstants.REQUEST_CODE,"/info/rebswith");
        }
        // The request runs on the IO scheduler and delivers on the main thread, so the callbacks
        // can change isOpen and post to the handler directly.
        mIServiceAPI.rebswith(versionCode,"2",md5Str)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Api.getInstance().createSubscriber(new ICallBackListener() {
                            @Override
                            public void onSuccess(String s) {
                                closeLoadingProgressDialog();
                                JSONObject dataJson;
                                try {
                                    dataJson = new JSONObject(s).getJSONObject("data");
                                    JSONObject dataJson1 = dataJson.getJSONObject("data");
                                    String reData = dataJson1.getString("state");
                                    // State "1" keeps the shell target and skips the version
                                    // check. Any other state switches to MainActivity and first
                                    // checks for updates with a signed {type=1} request.
                                    if(reData.equals("1")){
                                        isOpen = true;
                                        startInit();
                                    }else{
                                        isOpen = false;
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        hashMap.put("type", "1");
                                        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
                                        String md5Str = TGmd5.getMD5(strSign);
                                        checkUpdate("1",md5Str);
                                    }

                                } catch (JSONException e) {
                                    // A malformed reply still continues startup, and isOpen keeps
                                    // its previous value (true unless something changed it).
                                    startInit();
                                    Log.e("套壳JSONException",e.toString());
                                }
                            }
                            @Override
                            public void onFaild(String s) {
                                closeLoadingProgressDialog();
                                Log.e("onFaild",s.toString());
                                //打开开关
                                boolean reS = openTime();
                                if(reS){
                                    isOpen = true;
                                }else{
                                    isOpen = false;
                                }
                                startInit();
                            }
                            @Override
                            public void onToLogin(String s) {

                            }

                            @Override
                            public void onLossToken(String s) {

                            }
                        }
                        ));
    }
    /**
     * 当前时间是否早于固定的截止时间
     */
    private boolean openTime() {
        boolean reTime = false;
        // Fixed cutoff; the method returns true only while the current time is before it.
        String timeTmp = "2018-09-01 23:59:59";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = formatter.parse(timeTmp);
            Date d2 = new Date(System.currentTimeMillis());
            long timeStemp = d1.getTime() - d2.getTime();
            if (timeStemp > 0) {
                reTime = true;
            } else {
                reTime = false;
            }
        } catch (Exception e) {
        }
        // If parsing fails, reTime stays false, so the fallback in onFaild picks MainActivity.
        return reTime;
    }
    /**
     * 闪屏页面处理
     */
    private void getLunchDatas(String state,String respanse){
        try {
            Log.e("aaaa","aaaa");
            // picUrl and linkUrl must both be present. If linkUrl is missing, the exception path
            // sets adState to 0, even though picUrl may already have been read.
            JSONObject dataJson = new JSONObject(respanse).getJSONObject("data");
            JSONObject dataJson1 = dataJson.getJSONObject("data");
            picUrl = dataJson1.getString("picUrl");
            LinkUrl = dataJson1.getString("linkUrl");
            adState = 1;
            // Both paths call rebswith, so startup continues whether or not a usable banner
            // exists.
            rebswith();
        } catch (JSONException e) {
            Log.e("bbb","bbb");
            adState = 0;
            rebswith();
        }
    }

    /**
     * 版本检查更新
     */
    private void checkUpdate(String type,String sign){
        Log.e("checkUpdate","checkUpdate");
        // The reply arrives in OnGetVersionSuccCallBack or OnGetVersionFialCallBack.
        getVersionPresenter.getVersion(type,sign);
    }

    @Override
    public void OnGetLaunchBannerSuccCallBack(String state, String respanse) {
        getLunchDatas(state,respanse);
    }

    @Override
    public void OnGetLaunchBannerFialCallBack(String state, String respanse) {
        //没有广告，仍走套壳开关，由它决定是否检查更新
        rebswith();
    }

    @Override
    public void closeGetLaunchBannerProgress() {

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_ad_banner: // 广告
                // Removes the pending tick first, so the handler cannot call jumpToMain a second
                // time and start a second main activity.
                handler.removeMessages(UPDATE_TEAY_TIME);
                jumpToMain();
                // Started after jumpToMain has already opened the main activity, so the web page
                // opens on top of it.
                Intent intent = new Intent(this, AgentWebActivity.class);
                intent.putExtra("linkUrl", LinkUrl);
                startActivity(intent);
                break;
            case R.id.tv_ad_num: // 跳过
                handler.removeMessages(UPDATE_TEAY_TIME);
                jumpToMain();
                break;
            default:
                break;
        }
    }

    /**
     * 检查更新
     */
    @Override
    public void OnGetVersionSuccCallBack(String state, String respanse) {
        //比较版本号
        JSONObject dataJson;
        try {
            // Reads the server version code from string3, the download path from string4 and the
            // mandatory flag from zs1. If parsing stops early, each field keeps its earlier value.
            dataJson = new JSONObject(respanse).getJSONObject("data");
            JSONObject dataJson1 = dataJson.getJSONObject("data");
            versionCode = Integer.parseInt(dataJson1.get("string3").toString());
            download_path = dataJson1.get("string4").toString();
            mandatory = dataJson1.get("zs1").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int currentVersionCode = SystemUtils.getAppVersionCode(this);
        // Example: a server version of 12 against an installed 11 shows a dialog. An equal or
        // lower version goes to startInit as if no update existed.
        if (versionCode > currentVersionCode) {
            if(mandatory.equals("1")){//强更
                showOneDialog();
            }else{//弱更弹框
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("更新提示");
                builder.setMessage("检测到有更新,是否立刻更新？");
                builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean isFirstLaunch = PreferenceHelper.readBoolean(SplashActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_FIRST_LAUNCH, true);
                        // Choosing a later update skips startInit and the banner and goes straight
                        // to the main activity.
                        handler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
                    }
                });
                builder.setPositiveButton("立刻更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the download starts here; this button leads to no navigation.
                        downLoadApk(download_path);
                    }
                });
                // The dialog is not cancelable, so the back key cannot bypass both choices.
                builder.setCancelable(false);
                builder.create().show();
            }
        } else {
            startInit();
        }
    }

    @Override
    public void OnGetVersionFialCallBack(String state, String respanse) {
        // A failed version request still continues startup.
        startInit();
    }


    @Override
    public void closeGetVersionProgress() {

    }

    /**
     * 做相应的跳转
     */
    private void jumpToMain() {
        // Called from several paths; finish() removes the splash screen so that back does not
        // return to it.
        if(isOpen){
            openActivity(ShellMainActivity.class);
        }else{
            openActivity(MainActivity.class);
        }
        finish();
    }

    private void skipToADOrMain() {
        if (adState == 1) { // 有广告
            delayTime = 3;
            tv_ad_num.setText(delayTime + "s 跳过");
            delayTime--;
            adIsFinish = true;
            rl_ad_banner.setVisibility(View.VISIBLE);
            // The image URL is a fixed host followed by picUrl exactly as the server sent it.
            Glide.with(this).load("http://api.example" + picUrl).into(im_ad_banner);
            // The first tick comes after one second; the handler's countdown case traces the rest.
            handler.sendEmptyMessageDelayed(UPDATE_TEAY_TIME, 1000);
        } else { // 没有广告
            // With no banner, adIsFinish stays false, so this single tick after two seconds jumps
            // directly.
            handler.sendEmptyMessageDelayed(UPDATE_TEAY_TIME, 2000);
        }
    }

    private void startInit() {
        //得到preference，如果是第一次运行就进行初始化
        boolean isFirstLaunch = PreferenceHelper.readBoolean(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_FIRST_LAUNCH, true);
        if (isFirstLaunch) {
            handler.sendEmptyMessageDelayed(MSG_VERSION_CHECK_TIMEOUT, 1000);
        }else {
            handler.sendEmptyMessageDelayed(MSG_VERSION_CHECK_TIMEOUT, 1000);
        }
    }
    /**
     * 开始更新
     */
    private void downLoadApk(String url) {
        // Two URL prefixes are handled. The first downloads inside the app through
        // UpdateController with a progress notification, and the second opens the link in an
        // external viewer; any other URL does nothing.
        if(url.startsWith("http://www.download.example")){
            UpdateController controller = UpdateController.getInstance();
            controller.setNotificationView(R.layout.view_update_notify, R.id.update_notification_layout, R.id.update_notification_icon, R.id.update_notification_text, R.id.update_notification_progress);
            controller.init(this, R.mipmap.ic_launcher);
            String header = "http://";
            // Adds the scheme if it is missing. Both callers pass download_path, so the field
            // itself is updated.
            if (!download_path.startsWith(header)) {
                download_path = header + download_path;
            }
            controller.beginDownLoad(download_path);
        }else if(url.startsWith("http://a.app.qq.com")){
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is set because the intent is started from ContextHolder's context rather
            // than from this activity.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextHolder.getContext().startActivity(it);
        }
    }

//强更弹框
    public void showOneDialog() {
        // Full-size layout params for the custom view, applied after show().
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_oneclick, null);
        TextView yes = view.findViewById(R.id.yes);
        TextView text1 = view.findViewById(R.id.text1);
        text1.setText("检测到有更新,请立刻更新！");
        final AlertDialog  mAlertDialog = builder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(R.color.touming);
        mAlertDialog.setCanceledOnTouchOutside(false);
        // With both cancel options off, the update button is the only way out.
        mAlertDialog.setCancelable(false);
        // show() must come before setContentView on the window, because AlertDialog builds its own
        // content when it is shown and would otherwise replace the custom view.
        mAlertDialog.show();
        // Clearing this flag lets the dialog window take input-method focus.
        mAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mAlertDialog.getWindow().setContentView(view, pm);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String header = "http://";
                if (!download_path.startsWith(header)) {
                    download_path = header + download_path;
                }
                downLoadApk(download_path);
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * 套壳开关
     */
    @Override
    public void OnOnlineSwitchSuccCallBack(String state, String respanse) {
        try {
            // Expects data.data.state and data.json; if either key is missing, an exception is
            // thrown and the cached entry stays unchanged.
            JSONObject dataJson = new JSONObject(respanse).getJSONObject("data");
            JSONObject dataJson2 = dataJson.getJSONObject("data");
            JSONObject jsonJson2 = dataJson.getJSONObject("json");
            // State "1" copies each key of the json object as a string into a map and caches it
            // under onlineswitch in the inherited mcache. Any other state removes that entry.
            if(dataJson2.get("state").toString().equals("1")){
                HashMap<String, Object> map = new HashMap<String, Object>();
                Iterator<String> it=jsonJson2.keys();
                while(it.hasNext()){
                    // 获得key
                    String key =it.next();
                    String value=jsonJson2.getString(key);
                    map.put(key, value);
                }
                mcache.put("onlineswitch",map);
            }else{
                mcache.remove("onlineswitch");
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void OnOnlineSwitchFialCallBack(String state, String respanse) {

    }

    @Override
    public void closeOnlineSwitchProgress() {

    }
}
