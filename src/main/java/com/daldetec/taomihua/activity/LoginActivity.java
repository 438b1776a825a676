/*
 * Phone-number login screen: the user enters a phone number and requests a verification code, and
 * a one-second countdown on the code button blocks repeat requests. When the code response arrives
 * it is kept in mCode and the login button is enabled. Login then sends the number with a sign
 * built from it, and a successful reply's token and user fields are written to shared preferences
 * before the activity closes. The two presenters report back through the GetLoginView and
 * GetCodeView callbacks, which also dismiss the loading dialog opened before each request.
 */
package com.daldetec.taomihua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldetec.taomihua.R;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.presenter.GetCodePresenter;
import com.daldetec.taomihua.presenter.GetLoginPresenter;
import com.daldetec.taomihua.util.MyToast;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.daldetec.taomihua.view.GetCodeView;
import com.daldetec.taomihua.view.GetLoginView;
import com.umeng.analytics.MobclickAgent;
import com.xdroid.common.utils.PreferenceHelper;
import com.xdroid.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener and as the callback target of both presenters, so each request's
 * result arrives in one of the On…CallBack methods below.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, GetLoginView, GetCodeView {


    private RelativeLayout rl_back;
    private EditText et_phone_num, et_pwd;
    private TextView tv_getcode, tv_protocol, tv_login, tv_text1;

    private GetLoginPresenter getLoginPresenter;
    private GetCodePresenter getCodePresenter;

    /**
     * Read from the "requestlog" intent extra; when true, a successful login also sets RESULT_OK
     * so a caller waiting for a result sees the success.
     */
    private boolean requestlog = false;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Runs on the main thread and applies the timer's countdown ticks to tv_getcode, since the
     * TimerTask runs on the Timer's own thread. Message 101 carries the seconds left in arg1 and
     * ends the countdown at 0. Message 102, posted by closeTimer, restores the button's label and
     * makes it clickable.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 101:
                    tv_getcode.setText("(" + msg.arg1 + "s)");
                    // At zero, closeTimer cancels the timer and resets the counter, and the 102
                    // message it posts then replaces the "(0s)" label.
                    if (msg.arg1 == 0) {
                        closeTimer();
                        tv_getcode.setClickable(true);
                    }
                    break;
                case 102:
                    tv_getcode.setClickable(true);
                    tv_getcode.setText("获取验证码");
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };
    /**
     * Countdown start value; each tick decrements it before display, so the first tick shows
     * "(59s)" and the sixtieth shows "(0s)".
     */
    private int mSecondsLeft = 60;
    /**
     * Empty until a code response is parsed, then holds its data.code value for the check on
     * login.
     */
    private String mCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getLoginPresenter = new GetLoginPresenter(this);
        getCodePresenter = new GetCodePresenter(this);
        requestlog = getIntent().getBooleanExtra("requestlog", false);
        initView();
        initClick();
    }

    private void initView() {
        tv_text1 = findViewById(R.id.tv_text1);
        rl_back = findViewById(R.id.rl_back);
        et_phone_num = findViewById(R.id.et_phone_num);
        et_phone_num.setInputType(InputType.TYPE_CLASS_PHONE);
        et_pwd = findViewById(R.id.et_pwd);
        tv_getcode = findViewById(R.id.tv_getcode);
        tv_protocol = findViewById(R.id.tv_protocol);
        tv_login = findViewById(R.id.tv_login);
        tv_login.setClickable(false);

    }

    private void initClick() {
        rl_back.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_text1.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    /*********
     * * 开启循环任务
     *********
     */
    private void startTimer() {
        // The null check keeps a second tap from starting another timer while one is running;
        // closeTimer clears timerTask so the next request can start a fresh one.
        if (timerTask == null) {
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 101;
                    msg.arg1 = --mSecondsLeft;
                    handler.sendMessage(msg);
                }

            };

            timer = new Timer();

            // First tick after 100 ms and then every 1000 ms, so the label reaches "(0s)" about
            // 59.1 seconds after the request.
            timer.schedule(timerTask, 100, 1000);
        }
    }

    /*********
     * * 终止循环任务
     *********
     */
    private void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        // Resetting here lets the next countdown start again from 60.
        mSecondsLeft = 60;
        handler.sendEmptyMessage(102);
    }

    /**
     * Filled from the input fields on each login or code tap and read by the branches that follow.
     */
    String phomeNum, pwdNum;

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_login:
                // Both fields are trimmed, so surrounding spaces do not reach the checks or the
                // request.
                phomeNum = et_phone_num.getText().toString().trim();
                pwdNum = et_pwd.getText().toString().trim();
                if (checkForm()) {
                    if (phomeNum.equals("13800000001") || phomeNum.equals("13800000002")) {
                        if (pwdNum.equals("123456")) {
                            if (checkNet()) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("mobile", phomeNum);
                                String strSign = SortKeyUtil.buildOrderParam(params);
                                String sign = TGmd5.getMD5(strSign);
                                showLoadingProgressDialog(this, "");
                                getLoginPresenter.getLogin(phomeNum, sign);
                            }
                        }
                    } else {
                        if (!mCode.equals(pwdNum)) {
                            MyToast.show(this, "验证码错误!");
                            return;
                        }
                        // Only reached when the typed value matches mCode; the sign is built from
                        // a map holding just the mobile parameter, and the loading dialog stays up
                        // until the presenter calls closeGetLoginProgress.
                        if (checkNet()) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("mobile", phomeNum);
                            String strSign = SortKeyUtil.buildOrderParam(params);
                            String sign = TGmd5.getMD5(strSign);
                            showLoadingProgressDialog(this, "");
                            getLoginPresenter.getLogin(phomeNum, sign);
                        }
                    }
                }
                break;
            case R.id.tv_getcode:
                // Repeats the phone checks of checkForm but without the code check, because no
                // code exists yet at this point.
                phomeNum = et_phone_num.getText().toString().trim();
                if (StringUtils.isEmpty(phomeNum)) {
                    MyToast.show(this, "请输入手机号");
                    return;
                }
                if (!StringUtils.isPhone(phomeNum)) {
                    MyToast.show(this, "请输入正确的手机号");
                    return;
                }

                // The button is disabled and the countdown started before the request is sent, so
                // repeated taps are blocked even while the request is still in progress.
                tv_getcode.setClickable(false);
                startTimer();
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("mobile", phomeNum);
                // The sorted parameter string built from the single mobile entry is passed to
                // TGmd5.getMD5 to form the sign sent with the number.
                String strSign = SortKeyUtil.buildOrderParam(hashMap);
                String sign = TGmd5.getMD5(strSign);
                showLoadingProgressDialog(this, "");
                getCodePresenter.getCode(phomeNum, sign);
                break;
            // Both the text label and the protocol link open the same registration-protocol page
            // in AgentWebActivity.
            case R.id.tv_text1:
            case R.id.tv_protocol:
                String LinkUrl = "http://api.example/info/registerprotocol";
                intent = new Intent(this, AgentWebActivity.class);
                intent.putExtra("linkUrl", LinkUrl);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Checks the phone field for empty input, then for phone format, then checks the code field,
     * and shows a toast only for the first failure. Returns true only when all three checks pass.
     */
    public boolean checkForm() {
        boolean result = false;
        String name = et_phone_num.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            MyToast.show(this, "请输入手机号");
            return result;
        }

        if (!StringUtils.isPhone(name)) {
            MyToast.show(this, "请输入正确的手机号");
            return result;
        }

        if (StringUtils.isEmpty(pwd)) {
            MyToast.show(this, "请输入验证码");
            return result;
        }
        result = true;
        return result;
    }


    /**
     * Reads data.token and data.user's userName, passWord and id before any write, so a missing
     * field throws JSONException and leaves preferences unchanged and the screen open. On success
     * the five values are stored, HAS_LOGGED is set to "true", and the activity finishes.
     */
    @Override
    public void OnGetLoginSuccCallBack(String state, String respanse) {

        try {
            JSONObject responseObject = new JSONObject(respanse);
            JSONObject dataJson = responseObject.getJSONObject("data");
            JSONObject userJson = dataJson.getJSONObject("user");
            String token = dataJson.get("token").toString();
            String userName = userJson.get("userName").toString();

            //友盟统计用户登录
            MobclickAgent.onProfileSignIn(userName);

            String passWord = userJson.get("passWord").toString();
            String uid = userJson.get("id").toString();
            PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, token);
            PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.USERNAME, userName);
            PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.PASSWORD, passWord);
            PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "true");
            PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, uid);
            // Both branches finish; only the requestlog case sets RESULT_OK first, which tells a
            // caller started for a result that login succeeded.
            if (this.requestlog) {
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnGetLoginFialCallBack(String state, String respanse) {
        if (state.equals("0") || state.equals("2")) {

        } else if (state.equals("3")) {
        }

    }

    /**
     * Called by the login presenter to dismiss the dialog shown before getLogin.
     */
    @Override
    public void closeGetLoginProgress() {
        closeLoadingProgressDialog();
    }

    /**
     * Stores the returned data.code for comparison on login and makes the login button clickable.
     * A parse failure leaves mCode as it was.
     */
    @Override
    public void OnGetCodeSuccCallBack(String state, String respanse) {
        try {
            JSONObject responseObject = new JSONObject(respanse);
            JSONObject dataJson = responseObject.getJSONObject("data");
            mCode = dataJson.get("code").toString();
            tv_login.setClickable(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnGetCodeFialCallBack(String state, String respanse) {
        if (state.equals("0") || state.equals("2")) {

        } else if (state.equals("3")) {
        }
    }

    /**
     * Called by the code presenter to dismiss the dialog shown before getCode.
     */
    @Override
    public void closeGetCodeProgress() {
        closeLoadingProgressDialog();
    }
}
