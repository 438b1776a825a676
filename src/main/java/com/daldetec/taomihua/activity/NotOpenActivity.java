/*
 * Shows a VIP membership offer loaded from the server, cycles its promo strings in a rolling text
 * view, and runs the membership purchase through the APPayAssistEx payment SDK. onCreate reads the
 * isTop flag, calls selectMyVip and starts a Timer whose ticks reach the main-thread handler as
 * message 199. Tapping the open button calls openVip, which fetches payment data and starts the
 * SDK. The SDK's result arrives in onActivityResult, which reports success or failure through
 * notifyByClient. Each of the three requests builds a sign over its own parameters and stores its
 * endpoint name under REQUEST_CODE before it is sent.
 */
package com.daldetec.taomihua.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.allinpay.appayassistex.APPayAssistEx;
import com.google.gson.Gson;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.databinding.ActivityNotopenBinding;
import com.daldetec.taomihua.enty.MyVipRes;
import com.daldetec.taomihua.enty.OpenVipRes;
import com.daldetec.taomihua.util.MyToast;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.xdroid.common.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotOpenActivity extends BaseActivity implements View.OnClickListener {

    private ActivityNotopenBinding binding;
    /**
     * Stays null until selectMyVip succeeds; the handler checks for null because the timer can
     * tick before the response arrives or after the request fails.
     */
    private MyVipRes myVipRes;
    /**
     * Index into the rolling-text list; it starts at 0 because convertData shows element 0 first.
     */
    private int number = 0;
    /**
     * Decides both the title bar visibility and what happens after a successful payment notify:
     * finish this screen, or switch a tab in the parent MainActivity.
     */
    private boolean isTop;
    /**
     * Created in onCreate and cancelled in onDestroy.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notopen);
        // Defaults to true when the key was never written, so the title bar shows by default.
        isTop = PreferenceHelper.readBoolean(this, SPConstants.SHARED_PREFERENCE_NAME, "isTop", true);
        if (isTop) {
            binding.rlTitle.setVisibility(View.VISIBLE);
        } else {
            binding.rlTitle.setVisibility(View.GONE);
        }

        selectMyVip();
        initClick();
        timer = new Timer();
        // The first tick comes 3000 ms after scheduling and the rest every 3000 ms, so the first
        // string stays visible for 3 seconds.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // run executes on the Timer's own thread, so it only posts message 199; views are
                // touched in handleMessage on the main thread.
                handler.sendEmptyMessage(199);
            }
        }, 3000, 3000);
    }


    private void initClick() {
        binding.rlBack.setOnClickListener(this);
        binding.tvOpen.setOnClickListener(this);
        binding.imgCustomerService.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_customerService:
                openServiceChat();
                break;
            case R.id.tv_open:
                openVip();
                break;
        }
    }

    private void openServiceChat() {
        Intent intent = new MQIntentBuilder(this).build();
        startActivity(intent);
    }

    /**
     * 查询我要开的VIP
     */
    private void selectMyVip() {
        String uid = PreferenceHelper.readString(NotOpenActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        String token = PreferenceHelper.readString(NotOpenActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("uid", uid);
        // The sign covers only uid; token is sent as a separate argument and is not part of it.
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        // Each of the four callbacks below closes this dialog, so it cannot stay open whichever
        // way the request ends.
        showLoadingProgressDialog(NotOpenActivity.this, "");

        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (null != BaseApplication.getAppContext()) {
            // Written only when the application context is non-null, and before the request
            // starts, so the stored name matches the call in flight.
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/user/selectMyVip");//保存接口名称标记
        }

        mIServiceAPI.selectMyVip(token, uid, sign).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
            @Override
            public void onSuccess(String s) {
                closeLoadingProgressDialog();
                // The parsed result is kept in a field because the handler reads its list on every
                // later tick.
                myVipRes = new Gson().fromJson(s, MyVipRes.class);
                Log.e("222", myVipRes.toString());
                convertData();
            }

            @Override
            public void onFaild(String s) {
                closeLoadingProgressDialog();
                Log.e("333", "" + s.toString());
            }

            @Override
            public void onToLogin(String s) {
                closeLoadingProgressDialog();
            }

            @Override
            public void onLossToken(String s) {
                closeLoadingProgressDialog();
            }
        }));
    }

    private void convertData() {
        // An empty list leaves the rolling text as it was; the list itself must be non-null or
        // this throws.
        if (myVipRes.getData().getArray().size() > 0) {
            String str = myVipRes.getData().getArray().get(0);
            binding.textviewAutoRoll.setText(str);
        }
        binding.tvVipPrice.setText(myVipRes.getData().getVipPrice() + "元会员特权");
        binding.tvVipEffective.setText("会 员 期 限 " + myVipRes.getData().getVipEffective() + " 天 ，充 值 后 即 时 生 效 ");
        // The maximum payout is buyCount times compensateOne as a double. With buyCount 3 and
        // compensateOne 50, the text reads 150.0.
        double maxCompensation = myVipRes.getData().getBuyCount() * myVipRes.getData().getCompensateOne();
        binding.tvBuyCount.setText("会员在有效期内，申请淘米花APP上的借款产品首次被拒后，可通过“拒就赔”入口申请理赔，每个被拒的产品可得到" + myVipRes.getData().getCompensateOne() + "元理赔金额，最高可赔" + maxCompensation + "元（" + myVipRes.getData().getBuyCount() + "个产品）");
        binding.tvBountyOne.setText("邀请好友成为会员，每个奖励" + myVipRes.getData().getBountyOne() + "元。");
    }

    /**
     * 轮播文字切换
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 199) {
                /*
                 number 的值为list的索引值，初始值为0，每隔3秒执行一次
                 */
                binding.textviewAutoRoll.next();
                // Trace with 3 strings: ticks move number to 1 and then 2, showing those items. On
                // the third tick number is 3, which is not less than 3, so it resets to 0 and item
                // 0 shows again.
                number++;
                if (myVipRes != null && myVipRes.getData().getArray().size() > 0) {
                    if (number < myVipRes.getData().getArray().size()) {
                        String str = myVipRes.getData().getArray().get(number);
                        binding.textviewAutoRoll.setText(str);
                    } else {
                        number = 0;
                        String str = myVipRes.getData().getArray().get(number);
                        binding.textviewAutoRoll.setText(str);
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops future ticks. removeMessages drops a tick that is already queued, so
        // the handler does not touch views after destroy.
        timer.cancel();
        handler.removeMessages(199);
    }


    /**
     * 充值会员
     */
    private void openVip() {
        String uid = PreferenceHelper.readString(NotOpenActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        String token = PreferenceHelper.readString(NotOpenActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("uid", uid);
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        showLoadingProgressDialog(this, "");

        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (null != BaseApplication.getAppContext()) {
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/user/openVip");//保存接口名称标记
        }

        mIServiceAPI.openVip(token, uid, sign).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
            @Override
            public void onSuccess(String s) {
                closeLoadingProgressDialog();
                // getRepayData holds the server-built payment data that is handed straight to the
                // SDK.
                OpenVipRes openVipRes = new Gson().fromJson(s, OpenVipRes.class);
                Log.e("222", "" + openVipRes.toString());
                // The SDK reports back through onActivityResult with APPayAssistEx.REQUESTCODE.
                APPayAssistEx.startPay(NotOpenActivity.this, openVipRes.getData().getRepayData(), "00");
            }

            @Override
            public void onFaild(String s) {
                closeLoadingProgressDialog();
                Log.e("333", "" + s.toString());
            }

            @Override
            public void onToLogin(String s) {
                closeLoadingProgressDialog();
            }

            @Override
            public void onLossToken(String s) {
                closeLoadingProgressDialog();
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the payment request code with non-null data is handled here. Any other result goes
        // straight to super below.
        if (APPayAssistEx.REQUESTCODE == requestCode && data != null) {
            String payRes = null, payAmount = null, payTime = null, payOrderId = null;
            try {
                // If parsing fails partway, the fields read before the failure keep their values
                // and the rest stay null.
                JSONObject resultJson = new JSONObject(data.getExtras().getString("result"));
                payRes = resultJson.getString("allinpay_pay_res");
                payAmount = resultJson.getString("payAmount");
                payTime = resultJson.getString("payTime");
                payOrderId = resultJson.getString("payOrderId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only the exact string allinpay_pay_success counts as success. A missing or unparsed
            // payRes, or any other value, is reported to the server as 0.
            if (payRes != null && payRes.equals("allinpay_pay_success")) {
                MyToast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                notifyByClient("1");
            } else {
                MyToast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                notifyByClient("0");
            }

            String payResult = "payRes: " + payRes + "  payAmount: " + payAmount + "  payTime: " + payTime + "  payOrderId: " + payOrderId;
            Log.e("payResult", payResult);
        }
        // Called for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 充值结果通知服务端
     */

    private void notifyByClient(final String state) {
        // Runs once per payment result, with state 1 for success and 0 for failure.
        Log.e("notifyByClient", state + "+" + isTop);
        String uid = PreferenceHelper.readString(NotOpenActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        String token = PreferenceHelper.readString(NotOpenActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("uid", uid);
        // The sign covers uid and state; state is also sent as its own parameter.
        hashMap.put("state", state);
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        showLoadingProgressDialog(NotOpenActivity.this, "");

        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (null != BaseApplication.getAppContext()) {
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/user/openVip/notifyByClient");//保存接口名称标记
        }

        mIServiceAPI.notifyByClient(token, uid, sign, state).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
            @Override
            public void onSuccess(String s) {
                Log.e("onSuccess",state +"+"+isTop);
                closeLoadingProgressDialog();
                // A state of 0 only closes the dialog. Only a confirmed state of 1 changes the
                // membership flag and the navigation.
                if (state.equals("1")){
                    // A static field on MainActivity, set here so MainActivity can read that the
                    // user now has VIP.
                    MainActivity.openVIP =1;
                    Log.e("openVIP222",""+MainActivity.openVIP);
                    // With isTop true this activity stands alone and just closes. With isTop false
                    // it runs as a child of MainActivity, so getParent is cast and tab 2 is
                    // selected instead.
                    if (isTop){
                        finish();
                    }else {
                        ((MainActivity)getParent()).selectTab("2");
                    }


                }

            }

            @Override
            public void onFaild(String s) {
                // A failed notify leaves MainActivity.openVIP unchanged and the screen open.
                closeLoadingProgressDialog();
                Log.e("回调失败", "" + s.toString());
            }

            @Override
            public void onToLogin(String s) {
                closeLoadingProgressDialog();
            }

            @Override
            public void onLossToken(String s) {
                closeLoadingProgressDialog();
            }
        }));
    }
}
