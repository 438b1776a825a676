/*
 * Collects device and app details, signs them together with the caller's error fields, and submits
 * them through AddErrorLogPresenter. sendLog reads the stored user id and name (each defaulting to
 * "0"), the Android ID, the active network type, the Wi-Fi IP, storage totals and the app version.
 * It joins these into one text summary and passes everything plus an MD5 signature to the
 * presenter. The presenter answers through the AddErrorLogView callbacks, which only log the
 * response.
 */
package com.daldetec.taomihua.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;

import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.presenter.AddErrorLogPresenter;
import com.daldetec.taomihua.view.AddErrorLogView;
import com.xdroid.common.utils.PreferenceHelper;

import java.io.File;
import java.util.HashMap;

public class ErrorLogUtil implements AddErrorLogView {

    /**
     * Created with this object as its view, so each ErrorLogUtil has its own presenter and
     * receives that presenter's callbacks.
     */
    public AddErrorLogPresenter addErrorLogPresenter = new AddErrorLogPresenter(this);
    /**
     * category, requestcode and errorIntro are sent as category, errorUrl and errorIntro;
     * AppExceptionHandler passes "1", "0" and the exception text.
     */
    public void sendLog(String category,String requestcode,String errorIntro) {
        Context context = BaseApplication.getAppContext();

        String uid = PreferenceHelper.readString(context,
                SPConstants.SHARED_PREFERENCE_NAME,
                SPConstants.UID,"0");
        String userName = PreferenceHelper.readString(context,
                SPConstants.SHARED_PREFERENCE_NAME,
                SPConstants.USERNAME,"0");

        String androidId = Settings.Secure.getString(context.getContentResolver(),
                                        Settings.Secure.ANDROID_ID);
        ConnectivityManager connectionManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=connectionManager.getActiveNetworkInfo();

        int ipAddress = 0;
        WifiManager wifiManager=(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        boolean isOpen=wifiManager.isWifiEnabled();
        if(!isOpen)
        {
            //wifi在关闭状态
        }
        else
        {
            //wifi在打开状态，获取本地IP地址
            WifiInfo wifiInfo=wifiManager.getConnectionInfo();
            ipAddress = wifiInfo.getIpAddress();
        }





        PackageInfo info = null;
        // get the package manager
        PackageManager manager = context.getPackageManager();
        try {
            // using the package name to get the packageinfo
            info = manager.getPackageInfo(context.getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Builds the readable appIntro summary. The network entry prints ConnectivityManager's
        // numeric type, or 无 when there is no active network.
        StringBuilder sb = new StringBuilder();
// 手机型号
        String diviceName = Api.GetDeviceName();
        sb.append("手机型号 : " + diviceName + ";  ");
// 网络
        sb.append("网络 = " + (networkInfo == null ? "无" : networkInfo.getType()) + ";  ");
// 内存
        sb.append("内存:" + getMemoryInfo(Environment.getDataDirectory(),context) + ";  ");
        sb.append("IP地址:" + intToIp(ipAddress)  + ";  ");
        sb.append("app版本:" + info.versionCode + ";  ");
        sb.append("SDK版本:" + android.os.Build.VERSION.SDK + ";  ");
        sb.append("系统版本:" + android.os.Build.VERSION.RELEASE + ";  ");


        // Holds exactly the values passed to the presenter below. SortKeyUtil orders them by key
        // and the MD5 of that string becomes sign, so any field added or changed here must match
        // those arguments. "ip" carries the Android ID, while the Wi-Fi address appears only
        // inside appIntro.
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("userId",uid);
        hashMap.put("userRealName",userName);
        hashMap.put("appType","2");
        hashMap.put("category",category);
        hashMap.put("ip",androidId);
        hashMap.put("errorUrl",requestcode);
        hashMap.put("appIntro",sb.toString());
        hashMap.put("errorIntro",errorIntro);
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);

        addErrorLogPresenter.addErrorLog(uid,userName,"2",category,androidId,requestcode,sb.toString(),errorIntro,sign);
    }

    /**
     * Reports total and free space of the given file system by multiplying block counts by block
     * size as longs, so large volumes do not overflow int. Formatter turns the byte counts into
     * readable units.
     */
    private String getMemoryInfo(File path,Context context) {
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();
        String sizeTotalStr = Formatter.formatFileSize(context, totalBlocks * blockSize);
        String sizeAvailableStr = Formatter.formatFileSize(context, availableBlocks * blockSize);
        return "总空间: " + sizeTotalStr + " 可用空间: " + sizeAvailableStr;


    }

    /**
     * Reads the lowest byte as the first octet, as WifiInfo packs the address; for example,
     * 0x0101A8C0 becomes 192.168.1.1.
     */
    private String intToIp(int i) {


        return (i & 0xFF) + "." +

                ((i >> 8) & 0xFF) + "." +

                ((i >> 16) & 0xFF) + "." +

                (i >> 24 & 0xFF);

    }

    /**
     * Success and failure are only logged; nothing is retried or shown to the user.
     */
    @Override
    public void OnAddErrorLogSuccCallBack(String state, String respanse) {
        Log.e("sadfkjhksdjfh","---------------"+respanse);
    }

    @Override
    public void OnAddErrorLogFialCallBack(String state, String respanse) {
        Log.e("sadfkjhksdjfh","***************"+respanse);
    }

    /**
     * There is no progress UI to close.
     */
    @Override
    public void closeAddErrorLogProgress() {

    }


}
