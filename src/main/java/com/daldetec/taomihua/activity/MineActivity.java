/*
 * Builds the "mine" account screen: it shows the login state, phone, VIP status and a rolling list
 * of withdrawal notices, and routes taps on its rows to other activities. onResume reads the login
 * flag and user name from shared preferences; when logged in it fetches VIP data with selectMy and
 * sends a login log at most once per day. Every resume clears the notice list and requests it
 * again through GetNoticePresenter. A Timer posts message 199 every three seconds to the
 * main-thread handler, which advances the rolling text using the shared fields rollListTmp and
 * number. Presenter callbacks treat state "2" as a forced re-login and state "3" as a token
 * refresh followed by a retry.
 */
package com.daldetec.taomihua.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.enty.InvitateNoticeRes;
import com.daldetec.taomihua.enty.MyVipRes;
import com.daldetec.taomihua.enty.NoticeDataRes;
import com.daldetec.taomihua.impl.RefresSuccessImpl;
import com.daldetec.taomihua.presenter.AddLoginLogPresenter;
import com.daldetec.taomihua.presenter.GetNoticePresenter;
import com.daldetec.taomihua.util.MyToast;
import com.daldetec.taomihua.util.RefresTokenUtil;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.daldetec.taomihua.view.AddLoginLogView;
import com.daldetec.taomihua.view.GetNoticeView;
import com.daldetec.taomihua.widget.view.AutoVerticalScrollTextView;
import com.xdroid.common.utils.FunctionUtils;
import com.xdroid.common.utils.PreferenceHelper;
import com.xdroid.common.utils.SystemUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineActivity extends BaseActivity implements View.OnClickListener, AddLoginLogView, GetNoticeView {
    private ImageView im_header;
    private TextView tv_phone, tv_login, tv_isVip, tv_vipTime;
    private RelativeLayout rl_consult, rl_about, rl_help, rl_question, rl_invate;
    /**
     * Stored login name, refreshed in each onResume; masked by accountHideFormat before display.
     */
    String userName = "";
    private RelativeLayout rl_bank;
    private LinearLayout ll_myVip;
    /**
     * Holds the stored HAS_LOGGED text; any value other than "false" counts as logged in for the
     * row gates in onClick.
     */
    private String isLogin = "false";
    private AddLoginLogPresenter addLoginLogPresenter;
    private MyVipRes myVipRes;
    /**
     * VIP status from the last selectMy success: 0 not opened, 1 active, 2 expired. It stays 0
     * until a response arrives, so a quick tap on the VIP row opens NotOpenActivity.
     */
    private int vipState;
    private AlertDialog mAlertDialog;
    private AutoVerticalScrollTextView textview_auto_roll;
    private GetNoticePresenter getNoticePresenter;
    /**
     * Notices shown in the rolling text; cleared in onResume and replaced wholesale by the list
     * parsed in OnGetNoticeSuccCallBack.
     */
    private List<InvitateNoticeRes> rollListTmp = new ArrayList<>();
    /**
     * Tick counter for the rolling text; the handler shows entry number % list size. It is reset
     * to 0 on each resume so that the rotation starts again after the first entry.
     */
    private int number = 0;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        addLoginLogPresenter = new AddLoginLogPresenter(this);
        getNoticePresenter = new GetNoticePresenter(this);
        initView();
        initClick();
        // First tick 3000 ms after creation, then every 3000 ms. TimerTask runs on a background
        // thread, so it only posts a message and the main-thread handler does the view work.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(199);
            }
        }, 3000, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, and removing queued 199 messages keeps the handler from
        // touching views after the activity is destroyed.
        timer.cancel();
        handler.removeMessages(199);
    }

    @Override
    protected void onResume() {
        super.onResume();
        userName = PreferenceHelper.readString(MineActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.USERNAME);
        isLogin = PreferenceHelper.readString(MineActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
        // The login check is a string comparison, so only the exact value "false" (also the
        // default when nothing is stored) shows the logged-out layout.
        if (isLogin.equals("false")) {
            MainActivity.mainLogin = false;
            tv_login.setText("立即登录");
            tv_login.setTextColor(Color.parseColor("#ffffff"));
            tv_phone.setText("");
            tv_isVip.setText("加入黑金会员");
            tv_vipTime.setText("边撸口子边赚钱    >");
        } else {
            //已登录调取我的接口
            selectMy();
            tv_login.setText("退出登录");
            tv_login.setTextColor(Color.parseColor("#ffffff"));
            // Masks the user name, for example "abcdefghijk" becomes "abc****hijk".
            tv_phone.setText(accountHideFormat(userName));
            addLoginLog();
        }
        // Clearing before the request leaves the rolling text with no new entries until the notice
        // response arrives.
        rollListTmp.clear();
        number = 0;
        getNotice();
    }

    /**
     * Sends the login log at most once per calendar day. The stored IS_CURENT_TIME date is
     * compared with today's yyyy-MM-dd, and it is written only in OnAddLoginLogSuccCallBack, so a
     * failed send is tried again on the next resume.
     */
    private void addLoginLog() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); // 设置日期格式
        String is_today = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_CURENT_TIME, "");
        if (!is_today.equals(df.format(new Date()))) {
            String uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
            String token = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
            String appVersion = SystemUtils.getAppVersion(this);
            String deviceName = "手机型号:" + Api.GetDeviceName();
            String sysVersion = " 系统版本:" + android.os.Build.VERSION.RELEASE;
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("uid", uid);
            hashMap.put("version", appVersion);
            hashMap.put("deviceInfo", deviceName + sysVersion);
            // The signature is the MD5 of the key-sorted uid, version and deviceInfo map; the
            // token is sent beside it and is not part of the signed string.
            String strSign = SortKeyUtil.sortKeys(hashMap).toString();
            String sign = TGmd5.getMD5(strSign);
            addLoginLogPresenter.addLoginLog(token, uid, appVersion, deviceName + sysVersion, sign);
        }
    }

    private void initView() {
        im_header = findViewById(R.id.im_header);
        tv_phone = findViewById(R.id.tv_phone);
        tv_login = findViewById(R.id.tv_login);
        rl_consult = findViewById(R.id.rl_consult);
        rl_about = findViewById(R.id.rl_about);
        rl_help = findViewById(R.id.rl_help);
        rl_question = findViewById(R.id.rl_question);
        rl_invate = findViewById(R.id.rl_invate);
        rl_bank = findViewById(R.id.rl_bank);
        textview_auto_roll = findViewById(R.id.textview_auto_roll);
        ll_myVip = findViewById(R.id.ll_myVip);
        tv_isVip = findViewById(R.id.tv_isVip);
        tv_vipTime = findViewById(R.id.tv_vipTime);

        // In shell mode the VIP, invite and bank rows are hidden. Their click listeners stay
        // attached but cannot fire while the rows are gone.
        if (ShellMainActivity.isShell) {
            ll_myVip.setVisibility(View.GONE);
            rl_invate.setVisibility(View.GONE);
            rl_bank.setVisibility(View.GONE);
        } else {
            ll_myVip.setVisibility(View.VISIBLE);
            rl_invate.setVisibility(View.VISIBLE);
            rl_bank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the user's VIP data. The request is signed over the uid alone, runs on the IO
     * scheduler and is observed on the main thread so the callbacks can update views. The loading
     * dialog opened here is closed in each of the four callbacks.
     */
    private void selectMy() {
        String uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        String token = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        showLoadingProgressDialog(this, "");
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        // Records the request path under REQUEST_CODE before the call, but only when the
        // application context is available.
        if (BaseApplication.getAppContext() != null)
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/user/selectMy");
        mIServiceAPI.selectMy(token, uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
                    @Override
                    public void onSuccess(String s) {
                        closeLoadingProgressDialog();
                        myVipRes = new Gson().fromJson(s, MyVipRes.class);
                        Log.e("我的", myVipRes.toString());
                        vipState = myVipRes.getData().getVipState();
                        MainActivity.mainLogin = true;
                        // Only states 0 and 1 set MainActivity.openVIP; state 2 changes the text
                        // and leaves openVIP as it was.
                        if (vipState == 0) {
                            MainActivity.openVIP = 0;
                            tv_isVip.setText("加入黑金会员");
                            tv_vipTime.setText("边撸口子边赚钱    >");
                        } else if (vipState == 1) {
                            MainActivity.openVIP = 1;
                            tv_isVip.setText("欢迎黑金会员");
                            String strAll = "剩余" + myVipRes.getData().getVipDay() + "天" + "    >";
                            String strFlag = myVipRes.getData().getVipDay() + "";
                            SpannableString spanString = new SpannableString(strAll);
                            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                            // Colours the first occurrence of the day count. For example, 15 days
                            // gives "剩余15天    >", strFlag "15" found at index 2, and red covers
                            // indices 2 to 4.
                            spanString.setSpan(span, strAll.indexOf(strFlag), strAll.indexOf(strFlag) + strFlag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_vipTime.setText(spanString);
                        } else if (vipState == 2) {
                            tv_isVip.setText("加入黑金会员");
                            tv_vipTime.setText("会员已过期    >");
                        }
                    }

                    @Override
                    public void onFaild(String s) {
                        closeLoadingProgressDialog();
                    }

                    @Override
                    public void onToLogin(String s) {
                        closeLoadingProgressDialog();
                        MainActivity.mainLogin = false;
                        PreferenceHelper.write(MineActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
                        Intent intent = new Intent(MineActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onLossToken(String s) {
                        closeLoadingProgressDialog();
                        MainActivity.mainLogin = false;
                        PreferenceHelper.write(MineActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
                    }
                }));
    }

    /**
     * Returns null, empty or strings shorter than 4 characters unchanged. Otherwise it keeps the
     * first 3 and last 4 characters around "****". For a 5-character input such as "abcde" the two
     * parts overlap, giving "abc****bcde".
     */
    public String accountHideFormat(String args) {
        if (TextUtils.isEmpty(args) || args.length() < 4) {
            return args;
        } else {
            return args.substring(0, 3) + "****" + args.substring(args.length() - 4, args.length());
        }

    }

    private void initClick() {
        tv_login.setOnClickListener(this);
        rl_consult.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_help.setOnClickListener(this);
        rl_question.setOnClickListener(this);
        rl_invate.setOnClickListener(this);
        rl_bank.setOnClickListener(this);
        ll_myVip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                // The action is chosen by the button's current text, which onResume sets from the
                // login flag.
                if (tv_login.getText().toString().trim().equals("立即登录")) {
                    PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    exitLoginDialog();
                }
                break;
            case R.id.rl_about:
                openActivity(AboutActivity.class);
                break;
            case R.id.ll_myVip:
                if (isLogin.equals("false")) {
                    //未登录
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Writes the "isTop" flag before opening either VIP screen. vipState 0 goes to
                    // NotOpenActivity, and any other value (active or expired) goes to
                    // MyVipActivity.
                    PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, "isTop", true);
                    if (vipState == 0) {
                        openActivity(NotOpenActivity.class);
                    } else {
                        openActivity(MyVipActivity.class);
                    }
                }
                break;
            case R.id.rl_invate:
                // The invite, bank and feedback rows share the same gate: logged-out users are
                // sent to LoginActivity instead.
                if (isLogin.equals("false")) {
                    //未登录
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, InviteCodeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_bank:
                if (isLogin.equals("false")) {
                    //未登录
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    openActivity(MyBankActivity.class);
                }
                break;
            case R.id.rl_question:
                if (isLogin.equals("false")) {
                    //未登录
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, FeedBackActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_consult:
                callConsult();
                break;
            case R.id.rl_help:
                // Opens the web view with a fixed help page address passed under the "linkUrl"
                // extra.
                Intent intent = new Intent(this, AgentWebActivity.class);
                intent.putExtra("linkUrl", "http://api.example/info/help");
                startActivity(intent);
                break;
        }
    }

    /**
     * Confirmation dialog for calling the consultation line. Confirming hands a fixed number to
     * the dialer helper and dismisses the dialog; cancelling only dismisses it.
     */
    private void callConsult() {
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_yesorno, null);
        ((TextView) view.findViewById(R.id.text1)).setText("确定拨打0000-00000000吗？");
        TextView yes = view.findViewById(R.id.yes);
        TextView cancle = view.findViewById(R.id.cancle);

        final AlertDialog mAlertDialog = builder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(R.color.touming);
        // The custom view is set on the window after show(), because AlertDialog installs its own
        // layout when it is first shown and would replace content set earlier. Clearing
        // FLAG_ALT_FOCUSABLE_IM lets the window interact with the input method.
        mAlertDialog.show();
        mAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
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
                FunctionUtils.jump2PhoneView(MineActivity.this, "000000000000");
                mAlertDialog.dismiss();
            }
        });

    }

    private void showWXdialog() {
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_wx_info, null);
        TextView tv_copy = view.findViewById(R.id.tv_copy);
        mAlertDialog = builder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(R.color.touming);
        mAlertDialog.show();
        mAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mAlertDialog.getWindow().setContentView(view, pm);
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拿到剪切板管理器
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText("我好帅啊");
                MyToast.show(MineActivity.this, "复制成功");
            }
        });
    }

    /**
     * Logout confirmation built the same way as the consultation dialog. Confirming resets
     * MainActivity.mainLogin and the stored flag, then opens LoginActivity; the next onResume then
     * shows the logged-out layout.
     */
    private void exitLoginDialog() {
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_yesorno, null);
        ((TextView) view.findViewById(R.id.text1)).setText("确定退出登录吗？");
        TextView yes = view.findViewById(R.id.yes);
        TextView cancle = view.findViewById(R.id.cancle);

        final AlertDialog mAlertDialog = builder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(R.color.touming);
        mAlertDialog.show();
        mAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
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
                MainActivity.mainLogin = false;
                PreferenceHelper.write(MineActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
                Intent intent = new Intent(MineActivity.this, LoginActivity.class);
                startActivity(intent);
                mAlertDialog.dismiss();
            }
        });
    }

    @Override
    public void OnAddLoginLogSuccCallBack(String state, String respanse) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); // 设置日期格式
        // Storing today's date is what stops addLoginLog from sending again until the date
        // changes.
        PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_CURENT_TIME,
                df.format(new Date()).toString());// new Date()为获取当前系统时间
    }

    @Override
    public void OnAddLoginLogFialCallBack(String state, String respanse) {
        // State "0" is ignored and "2" forces a new login. State "3" refreshes the token and
        // retries addLoginLog from the refresh-success callback; any other state does nothing.
        if (!state.equals("0")) {
            if (state.equals("2")) {
                PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else if (state.equals("3")) {
                RefresTokenUtil refresTokenUtil = new RefresTokenUtil();
                refresTokenUtil.refresToken();
                refresTokenUtil.setAdapterToFraImpl(new RefresSuccessImpl() {
                    @Override
                    public void refresSuccess() {
                        addLoginLog();
                    }
                });
            }
        }
    }

    @Override
    public void closeAddLoginLogProgress() {

    }

    private void getNotice() {
        // The notice request has no parameters, so its signature is taken over an empty parameter
        // string.
        String sign = TGmd5.getMD5("");
        getNoticePresenter.getNotice(sign);
    }

    @Override
    public void OnGetNoticeSuccCallBack(String state, String respanse) {
        try {
            // The response's "data" object is parsed into NoticeDataRes, and its inner list
            // replaces rollListTmp. On a JSONException the trace is printed and the list stays as
            // onResume left it (empty).
            JSONObject jsonObject = new JSONObject(respanse);
            JSONObject dataJson = jsonObject.getJSONObject("data");
            Gson gson = new Gson();
            NoticeDataRes noticeDataRes = gson.fromJson(dataJson.toString(), NoticeDataRes.class);
            rollListTmp = noticeDataRes.getData();
            if (rollListTmp.size() > 0) {
                // Always index 0, since 0 % size is 0. The first entry is shown at once, and the
                // handler then moves on to entries 1, 2 and so on.
                int iposi = 0 % rollListTmp.size();
                double amount = rollListTmp.get(iposi).getAmount();
                // The pattern gives two decimals and at least one integer digit, for example 5
                // gives "5.00" and 1234.5 gives "1234.50".
                DecimalFormat df = new DecimalFormat("######0.00");
                String formatamount = df.format(amount);
                // Keeps only the characters from index 7 onward, for example "abcdefghij" becomes
                // "hij".
                String substringName = rollListTmp.get(iposi).getUserName().substring(7);
                final String strAll = "尾号" + substringName + "，邀请老铁，成功提现了" + formatamount + "元";
                String strFlag = formatamount + "元";
                SpannableString spanString = new SpannableString(strAll);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#fc4d30"));
                // Colours the amount and its currency character; strFlag ends with the closing
                // character of strAll, which places the span at the tail.
                spanString.setSpan(span, strAll.indexOf(strFlag), strAll.indexOf(strFlag) + strFlag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textview_auto_roll.setText(spanString);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnGetNoticeFialCallBack(String state, String respanse) {
        // Same state handling as the login-log failure: "2" forces a new login, and "3" refreshes
        // the token and retries getNotice.
        if (!state.equals("0")) {
            if (state.equals("2")) {
                PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else if (state.equals("3")) {
                RefresTokenUtil refresTokenUtil = new RefresTokenUtil();
                refresTokenUtil.refresToken();
                refresTokenUtil.setAdapterToFraImpl(new RefresSuccessImpl() {
                    @Override
                    public void refresSuccess() {
                        getNotice();
                    }
                });
            }
        }
    }

    @Override
    public void closeGetNoticeProgress() {

    }

    // 每隔3秒滚动到下一条提现通知
    private android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created with the activity on the main thread, so the timer's messages
            // run here where views may be changed. next() runs on every tick, even while the list
            // is still empty.
            if (msg.what == 199) {
                textview_auto_roll.next();
                number++;
                if (rollListTmp.size() > 0) {
                    // Wraps around the list. With 3 notices, ticks show indices 1, 2, 0, 1 and so
                    // on after the index 0 entry set by the success callback.
                    int iposi = number % rollListTmp.size();
                    double amount = rollListTmp.get(iposi).getAmount();
                    DecimalFormat df = new DecimalFormat("######0.00");
                    String formatamount = df.format(amount);
                    String substringName = rollListTmp.get(iposi).getUserName().substring(7);
                    final String strAll = "尾号" + substringName + "，邀请老铁，成功提现了" + formatamount + "元";
                    String strFlag = formatamount + "元";
                    SpannableString spanString = new SpannableString(strAll);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#fc4d30"));
                    spanString.setSpan(span, strAll.indexOf(strFlag), strAll.indexOf(strFlag) + strFlag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textview_auto_roll.setText(spanString);
                }
            }
        }
    };
}
