/*
 * Shows the signed-in user's membership screen. It loads membership details from the server each
 * time the screen resumes and fills in the masked phone number, the validity text and the bounty
 * figures. A Timer on a background thread posts a message every three seconds to a main-thread
 * Handler, which steps a rolling text view through the strings in the response's array. The renew
 * button fetches pay data and launches the APPayAssistEx payment. Its result arrives in
 * onActivityResult and is reported to the server, and that report's success reloads the details.
 * The isBuy flag makes onResume skip one reload when the screen returns from payment.
 */
package com.daldetec.taomihua.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.daldetec.taomihua.databinding.ActivityMyvipBinding;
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

public class MyVipActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Data-binding handle for activity_myvip. It is set in onCreate before any click, timer
     * message or network callback can reach it.
     */
    private ActivityMyvipBinding binding;
    /**
     * Last successfully parsed membership response. It stays null until selectMyVip succeeds, and
     * the rolling-text handler checks for that.
     */
    private MyVipRes myVipRes;
    /**
     * Index of the array entry currently shown in the rolling text view. Entry 0 is shown by
     * convertData, and each timer tick advances it.
     */
    private int number = 0;

    private boolean bountyAll;
    /**
     * Created in onCreate and cancelled in onDestroy, so ticks stop once the screen is gone.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initClick, because initClick reads views from it.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_myvip);
        initClick();
        timer = new Timer();

        // The first tick comes 3000 ms after creation and then one every 3000 ms. TimerTask runs
        // on the Timer's own thread, so it only sends message 199 and leaves all view work to the
        // handler on the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
               handler.sendEmptyMessage(199);
            }
        }, 3000,3000);
    }

    /**
     * Built while the activity is being created on the main thread, so it is bound to the main
     * looper. That makes it the point where timer ticks may touch views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==199){
                // Next is called before the new text is set, so the view changes on every tick,
                // even before any data has loaded.
                binding.textviewAutoRoll.next();
                number++;
                if (myVipRes!=null && myVipRes.getData().getArray().size()>0){
                    // Wraps the index around the array. With three entries, ticks move the index
                    // 1, 2, then 3; since 3 is not below 3, it resets to 0 and entry 0 is shown
                    // again. Before data loads, the index keeps growing, and the first tick
                    // afterwards may also reset it this way.
                    if (number<myVipRes.getData().getArray().size()){
                        String str = myVipRes.getData().getArray().get(number);
                        binding.textviewAutoRoll.setText(str);

                    }else {
                        number = 0;
                        String str = myVipRes.getData().getArray().get(number);
                        binding.textviewAutoRoll.setText(str);
                    }

                }


            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The preference key isTop defaults to true when it is missing, so the title bar is shown
        // unless it has been set to false.
        boolean isTop = PreferenceHelper.readBoolean(this, SPConstants.SHARED_PREFERENCE_NAME, "isTop",true);
        if (isTop){
            binding.rlTitle.setVisibility(View.VISIBLE);
        }else {
            binding.rlTitle.setVisibility(View.GONE);
        }
        // Android delivers onActivityResult before onResume. After a purchase, the reload
        // therefore comes from notifyByClient's success instead of here. The flag is cleared each
        // time, so only one resume is skipped.
        if (!isBuy){
            selectMyVip();
        }
        isBuy = false;

    }

    @Override
    public void onClick(View v) {

        // Only the details button uses this intent; the other cases open screens through
        // openActivity or run local methods.
        Intent intent =null;
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_record:
                openActivity(MyBounsActivity.class);
                break;
            case R.id.tv_vipDetail:
                intent = new Intent(this,AgentWebActivity.class);
                intent.putExtra("linkUrl", "http://api.example/user/privilegesDetails");
                intent.putExtra("title", "特权详情");
                startActivity(intent);
                break;
            case R.id.tv_renew:
                // Starts the purchase flow; the payment screen opens only after the server returns
                // pay data.
                openVip();
                break;
            case R.id.tv_withdrawal:
                // Withdrawal asks for confirmation first; the request is sent only from the
                // dialog's yes button.
                withdrawalDialog();

                break;
            case R.id.tv_indemnity:
                openActivity(CompensateRecordActivity.class);
                break;
            case R.id.tv_friend:
                openActivity(InviteCodeActivity.class);
                break;
            case R.id.tv_customerService:
                openServiceChat();
                break;
        }
    }

    private void initClick(){
        binding.rlBack.setOnClickListener(this);
        binding.tvVipDetail.setOnClickListener(this);
        binding.tvWithdrawal.setOnClickListener(this);
        binding.tvRecord.setOnClickListener(this);
        binding.tvRenew.setOnClickListener(this);
        binding.tvIndemnity.setOnClickListener(this);
        binding.tvFriend.setOnClickListener(this);
        binding.tvCustomerService.setOnClickListener(this);
    }
    /**
     * 会员详情
     */
    private void selectMyVip(){
        // Empty strings stand in for a missing uid or token; the request is still sent with them.
        String uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        String token = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid",uid);
        // The sign is the TGmd5 MD5 of the string form of SortKeyUtil.sortKeys over the parameter
        // map. This request's map holds only uid. The same signing steps appear in withdrawal,
        // openVip and notifyByClient.
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        // The loading dialog is closed in every one of the four callbacks below, so each outcome
        // hides it.
        showLoadingProgressDialog(this,"");
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext()!=null){
            // Stores this request's path under REQUEST_CODE before the call is made. It is skipped
            // when the application context is null.
            PreferenceHelper.write(BaseApplication.getAppContext(),SPConstants.SHARED_PREFERENCE_NAME
                    ,SPConstants.REQUEST_CODE,"/user/selectMyVip");
        }
        // The network work runs on the IO scheduler, and results come back on the main thread, so
        // the callbacks may update views directly.
        mIServiceAPI.selectMyVip(token,uid,sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
                    @Override
                    public void onSuccess(String s) {
                        closeLoadingProgressDialog();
                        // Replaces any earlier response; the rolling-text handler reads this field
                        // on later ticks.
                        myVipRes = new Gson().fromJson(s,MyVipRes.class);
                        Log.e("222",myVipRes.toString());
                        convertData();
                    }

                    @Override
                    public void onFaild(String s) {
                        closeLoadingProgressDialog();
                        Log.e("333",s.toString()+"");
                    }

                    @Override
                    public void onToLogin(String s) {
                        closeLoadingProgressDialog();
                        // A login or token failure marks the user as logged out in preferences.
                        // The screen itself stays open.
                        PreferenceHelper.write(MyVipActivity.this,SPConstants.SHARED_PREFERENCE_NAME,SPConstants.HAS_LOGGED,"false");
                    }

                    @Override
                    public void onLossToken(String s) {
                        closeLoadingProgressDialog();
                        PreferenceHelper.write(MyVipActivity.this,SPConstants.SHARED_PREFERENCE_NAME,SPConstants.HAS_LOGGED,"false");
                    }
                }));


    }

    /**
     * Fills the views from myVipRes, so it must only run after a successful parse.
     */
    private void convertData(){
        // Entry 0 is shown at once, while number starts at 0; the handler's first tick then moves
        // on to entry 1.
        if (myVipRes.getData().getArray().size()>0){
            String str = myVipRes.getData().getArray().get(0);
            binding.textviewAutoRoll.setText(str);
        }
        binding.tvPhone.setText(accountHideFormat(myVipRes.getData().getUser().getMobile()));
        int state = myVipRes.getData().getVipState();
        // Known states: 1 is active, 2 is expired, and any other value is shown as not opened.
        if (state==1){      //会员是生效状态
            String strAll = "剩余"+myVipRes.getData().getVipDay()+"天";
            String strFlag = myVipRes.getData().getVipDay()+"";
            SpannableString spanString = new SpannableString(strAll);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF0000"));

            // Colours only the day count red. For 15 days the text is 剩余15天; indexOf("15") is 2,
            // so characters 2 to 4 get the span. The prefix has no digits, so the first match is
            // always the number.
            spanString.setSpan(span,strAll.indexOf(strFlag),strAll.indexOf(strFlag)+strFlag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            binding.tvVipDay.setText(spanString);
        }else if (state==2){    //会员过期状态
            binding.tvVipDay.setText("会员已过期");
        }else {
            binding.tvVipDay.setText("会员未开通");
        }
        binding.tvBountyAll.setText("¥"+myVipRes.getData().getBountyAll());
        binding.tvBountyCom.setText(myVipRes.getData().getBountyCom()+"");
        binding.tvBounty.setText(myVipRes.getData().getBounty()+"");
    }
    /**
     * 处理手机号
     */
    public String accountHideFormat(String args) {
        // Keeps the first three and last four characters with four asterisks between them, so
        // 13812345678 becomes 138****5678. For lengths 4 to 6 the kept parts overlap, so 12345
        // becomes 123****2345. Null, empty or shorter input is returned unchanged.
        if (!TextUtils.isEmpty(args)&&args.length()>=4){
            return args.substring(0, 3)
                     + "****" + args.substring(((args.length()-4)), args.length())
                    ;
            }else{
                   return args;
             }
    }
    private void withdrawalDialog() {
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflated with a null parent; the layout parameters are supplied later by setContentView.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_yesorno,null);
        TextView text1 = view.findViewById(R.id.text1);
        text1.setText("确认提现吗？");
        TextView yes = view.findViewById(R.id.yes);
        TextView cancle = view.findViewById(R.id.cancle);
        final AlertDialog mAlertDialog = builder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(R.color.touming);
        // The dialog is shown before its window content is replaced, so the custom view takes the
        // place of the builder's default layout. Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog
        // window interact with the input method.
        mAlertDialog.show();
        mAlertDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mAlertDialog.getWindow().setContentView(view, pm);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success, withdrawal shows a toast and reloads the details, so the bounty
                // figures update after the request.
                withdrawal();
                mAlertDialog.dismiss();
            }
        });

    }

    /**
     * 申请提现
     */
    private void withdrawal(){
        String uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        String token = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid",uid);
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        showLoadingProgressDialog(this,"");
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext()!=null){
            PreferenceHelper.write(BaseApplication.getAppContext(),SPConstants.SHARED_PREFERENCE_NAME
                    ,SPConstants.REQUEST_CODE,"/withdrawals/apply");
        }
        mIServiceAPI.applyWD(token,uid,sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
                    @Override
                    public void onSuccess(String s) {
                        closeLoadingProgressDialog();
                        // The toast says the request was submitted and now awaits manual review.
                        MyToast.show(MyVipActivity.this,"申请成功，请等待人工审核");
                        selectMyVip();
                    }

                    @Override
                    public void onFaild(String s) {
                        closeLoadingProgressDialog();
                        Log.e("333",s.toString()+"");
                    }

                    @Override
                    public void onToLogin(String s) {
                        closeLoadingProgressDialog();
                        PreferenceHelper.write(MyVipActivity.this,SPConstants.SHARED_PREFERENCE_NAME,SPConstants.HAS_LOGGED,"false");
                    }

                    @Override
                    public void onLossToken(String s) {
                        closeLoadingProgressDialog();
                    }
                }));
    }

    private boolean isBuy = false;
    /**
     * 开通会员
     */
    private void openVip(){
        String uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        String token = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid",uid);
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        showLoadingProgressDialog(this,"");
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext()!=null){
            PreferenceHelper.write(BaseApplication.getAppContext(),SPConstants.SHARED_PREFERENCE_NAME
                    ,SPConstants.REQUEST_CODE,"/user/openVip");
        }
        mIServiceAPI.openVip(token,uid,sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
                    @Override
                    public void onSuccess(String s) {
                        // Set before the payment screen opens, so that the next onResume skips its
                        // reload.
                        isBuy = true;
                        closeLoadingProgressDialog();
                        OpenVipRes res = new Gson().fromJson(s,OpenVipRes.class);
                        Log.e("222",res.toString()+"");

                        // Hands the server's repay data to the payment library. The result comes
                        // back through onActivityResult with APPayAssistEx.REQUESTCODE.
                        APPayAssistEx.startPay(MyVipActivity.this,res.getData().getRepayData(),"00");
                    }

                    @Override
                    public void onFaild(String s) {
                        closeLoadingProgressDialog();
                        Log.e("333",s.toString()+"");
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
        // 1356: 支付插件返回的请求码
        if (APPayAssistEx.REQUESTCODE == requestCode && null != data) {
            String payRes = null;
            String payAmount = null;
            String payTime = null;
            String payOrderId = null;

            try {
                // The four fields are read in order. If a later key is missing, the exception
                // leaves the earlier values set; a parse failure at the start leaves payRes null,
                // which counts as failure.
                JSONObject resultJson = new JSONObject(data.getExtras().getString("result"));
                payRes = resultJson.getString("allinpay_pay_res");
                payAmount = resultJson.getString("payAmount");
                payTime = resultJson.getString("payTime");
                payOrderId = resultJson.getString("payOrderId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any value other than the success marker, including null, is reported to the server
            // as state 0. Only success reports state 1.
            if (payRes != null && payRes.equals("allinpay_pay_success")) {
                MyToast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                notifyByClient("1");
            } else {
                MyToast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                notifyByClient("0");
            }

            Log.e("payResult", "payRes: "+payRes+"  payAmount: "+payAmount+"  payTime: "+payTime+"  payOrderId: "+payOrderId);

        }

        // Called for every request code, after the payment branch has run.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * app端在完成支付后必须调用本接口通知后台服务器
     */
    private void notifyByClient(String state){
        String uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        String token = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid",uid);
        hashMap.put("state",state);
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        // No loading dialog is used here; the report runs in the background while the toast from
        // onActivityResult is shown.
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext()!=null){
            PreferenceHelper.write(BaseApplication.getAppContext(),SPConstants.SHARED_PREFERENCE_NAME
                    ,SPConstants.REQUEST_CODE,"/user/openVip/notifyByClient");
        }
        mIServiceAPI.notifyByClient(token,uid,sign,state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
                    @Override
                    public void onSuccess(String s) {
                        // This reload stands in for the one onResume skipped through isBuy, so the
                        // screen shows the membership state after the server has been notified.
                        selectMyVip();
                        Log.e("回调成功",s.toString()+"");
                    }

                    @Override
                    public void onFaild(String s) {
                        Log.e("回调失败",s.toString()+"");
                    }

                    // Login and token failures here are ignored; unlike selectMyVip, nothing is
                    // written to preferences.
                    @Override
                    public void onToLogin(String s) {

                    }

                    @Override
                    public void onLossToken(String s) {

                    }
                }));
    }

    public void myDialog() {
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_mybonus,null);
        TextView text1 = view.findViewById(R.id.text1);
        TextView tv_know = view.findViewById(R.id.tv_know);
        // The text says withdrawal needs an amount above 10 yuan.
        text1.setText("金额大于10元才可提现");
        tv_know.setBackgroundResource(R.drawable.bg_btn_radius);
        tv_know.setText("我知道了");
        final AlertDialog mAlertDialog = builder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(R.color.touming);
        // With outside touches disabled, the dialog can only be closed with the 我知道了 button or the
        // back key.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        mAlertDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mAlertDialog.getWindow().setContentView(view, pm);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
    }

    private void openServiceChat(){
        // Builds the intent that opens the MQIntentBuilder customer-service chat screen.
        Intent intent = new MQIntentBuilder(this)
                .build();
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling first stops new ticks. Removing queued 199 messages then keeps the handler
        // from touching the binding after destruction.
        timer.cancel();
        handler.removeMessages(199);
    }
}
