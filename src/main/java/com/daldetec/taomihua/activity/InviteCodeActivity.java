/*
 * Loads the user's invitation code and totals once in onCreate and shows them through data
 * binding. It also lets the user share a registration link that carries the code. myInvitationCode
 * signs the uid, stores the request path in preferences and runs the call on an IO thread, with
 * callbacks on the main thread. A successful reply is parsed into res, and convertData fills the
 * views and share_url from it. Clicks open the record screen or an animated share panel, and each
 * of the four platform buttons shares the same web link before closing the panel.
 */
package com.daldetec.taomihua.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.databinding.ActivityInviteCodeBinding;
import com.daldetec.taomihua.enty.InvitateRes;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xdroid.common.utils.PreferenceHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteCodeActivity extends BaseActivity implements View.OnClickListener {

    private ActivityInviteCodeBinding binding;
    private RelativeLayout rl_dialog_share_root;
    private LinearLayout ll_dialog_share_cotent;
    private RelativeLayout rl_qq, rl_qzone;
    private RelativeLayout rl_weixin, rl_pengyou;
    private RelativeLayout rl_dismiss;
    private InvitateRes res;
    /**
     * Stays empty until convertData runs after a successful response.
     */
    private String share_url = "";
    private String share_title = "达人必备金库---淘米花";
    private String describtion = "全网随时赚，实战攻略，免上征信，就上淘米花";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Main-layout views are reached through binding; the share panel views are looked up by
        // id.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_invite_code);
        rl_dialog_share_root = findViewById(R.id.rl_dialog_share_root);
        ll_dialog_share_cotent = findViewById(R.id.ll_dialog_share_cotent);
        rl_qq = findViewById(R.id.rl_qq);
        rl_qzone = findViewById(R.id.rl_qzone);
        rl_weixin = findViewById(R.id.rl_weixin);
        rl_pengyou = findViewById(R.id.rl_pengyou);
        rl_dismiss = findViewById(R.id.rl_dismiss);
        initClick();
        myInvitationCode();
    }

    /**
     * Needs res and its info to be set, which onSuccess ensures before calling this. The
     * invitation code is appended as the invitationCode query parameter of the share link.
     */
    private void convertData() {
        share_url = "http://share.example/h5/register.html?invitationCode=" + res.getInfo().getInvitationCode();
        binding.tvInvateCode.setText(res.getInfo().getInvitationCode());
        binding.tvCountAll.setText(res.getCountAll());
        binding.tvMoney.setText("邀请好友成为会员，每个奖励" + res.getBountyOne() + "元。");
    }

    private void myInvitationCode() {
        String uid = (String) PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        String token = (String) PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        // The signed string is built from a map holding only uid, then hashed by TGmd5.
        String sign = TGmd5.getMD5(strSign);
        showLoadingProgressDialog(this, "");
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        // The request path is saved only when the application context exists, and always before
        // the call is made.
        if (BaseApplication.getAppContext() != null) {
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME,
                    SPConstants.REQUEST_CODE, "/userOtherInfo/myInvitationCode");
        }
        // The request runs on the IO scheduler and results are observed on the Android main
        // thread, so the callbacks below may touch views directly.
        mIServiceAPI.myInvitationCode(token, uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
                    @Override
                    public void onSuccess(String s) {
                        // The dialog is closed before parsing, so it also goes away when the JSON
                        // turns out to be malformed.
                        closeLoadingProgressDialog();
                        try {
                            JSONObject dataJson = new JSONObject(s).getJSONObject("data");
                            Gson gson = new Gson();
                            res = gson.fromJson(dataJson.toString(), InvitateRes.class);
                            Log.e("111", res.toString());
                            convertData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(String s) {
                        closeLoadingProgressDialog();
                        Log.e("333", "" + s.toString());
                    }

                    @Override
                    public void onLossToken(String s) {

                    }

                    @Override
                    public void onToLogin(String s) {
                        // Marks the user as logged out and opens LoginActivity without finishing
                        // this screen.
                        PreferenceHelper.write(InviteCodeActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
                        Intent intent = new Intent(InviteCodeActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Built on every click but used only by the four share cases as the thumbnail.
        UMImage image = new UMImage(this, R.mipmap.login_title_icon);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_invate_record:
                openActivity(InvitateRecordActivity.class);
                break;
            case R.id.tv_invate:
                openDialogShare();
                break;
            case R.id.rl_dismiss:
                closeDialogShare();
                break;
            // All four share cases build the same UMWeb from share_url, share_title and
            // describtion and differ only in the SHARE_MEDIA platform. Each closes the panel right
            // after starting the share.
            case R.id.rl_weixin:
                UMWeb web2 = new UMWeb(share_url);
                web2.setTitle(share_title);
                web2.setThumb(image);
                web2.setDescription(describtion);
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                        .withMedia(web2).share();
                closeDialogShare();
                break;
            case R.id.rl_pengyou:
                UMWeb web3 = new UMWeb(share_url);
                web3.setTitle(share_title);
                web3.setThumb(image);
                web3.setDescription(describtion);
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                        .withMedia(web3).share();
                closeDialogShare();
                break;
            case R.id.rl_qq:
                UMWeb web = new UMWeb(share_url);
                web.setTitle(share_title);
                web.setThumb(image);
                web.setDescription(describtion);
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                        .withMedia(web).share();
                closeDialogShare();
                break;
            case R.id.rl_qzone:
                UMWeb web1 = new UMWeb(share_url);
                web1.setTitle(share_title);
                web1.setThumb(image);
                web1.setDescription(describtion);
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
                        .withMedia(web1).share();
                closeDialogShare();
                break;
        }
    }

    /**
     * Passes true to show the panel's root and content; closeDialogShare passes false to hide
     * them.
     */
    private void openDialogShare() {
        performDialogAnimation(rl_dialog_share_root, ll_dialog_share_cotent, true);
    }

    private void closeDialogShare() {
        performDialogAnimation(rl_dialog_share_root, ll_dialog_share_cotent, false);
    }

    /**
     * The switch in onClick only sees these views, so a new case needs its view registered here.
     */
    private void initClick() {
        binding.rlBack.setOnClickListener(this);
        binding.llInvateRecord.setOnClickListener(this);
        binding.tvInvate.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_qzone.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_pengyou.setOnClickListener(this);
        rl_dismiss.setOnClickListener(this);
    }

    /**
     * Every share callback is left empty, so a share's start, result, error or cancellation
     * changes nothing on screen.
     */
    public UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
}
