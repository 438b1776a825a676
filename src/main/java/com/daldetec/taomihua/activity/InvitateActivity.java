/*
 * Shows an invitation screen with two bounty amounts fetched through MyInvitationCodePresenter,
 * links to the rules, invitation record, bonus and BindAlipayActivity screens, and shares a
 * registration link to four social targets. Each onResume calls initDatas, which signs the uid,
 * shows a progress dialog and asks the presenter. The presenter answers through the success,
 * failure and close-progress callbacks of MyInvitationCodeView. A successful answer builds
 * share_url from the returned invitation code, and the share buttons in the layout's slide-in
 * share panel send that link with share_title and describtion.
 */
package com.daldetec.taomihua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.enty.InvitateRes;
import com.daldetec.taomihua.impl.RefresSuccessImpl;
import com.daldetec.taomihua.presenter.MyInvitationCodePresenter;
import com.daldetec.taomihua.util.RefresTokenUtil;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.daldetec.taomihua.view.MyInvitationCodeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xdroid.common.utils.PreferenceHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitateActivity extends BaseActivity implements View.OnClickListener, MyInvitationCodeView {

    private RelativeLayout rl_back;
    private TextView tv_rules;
    private TextView tv_money;
    private RelativeLayout rl_invate_friend;
    private RelativeLayout rl_invate_record;
    private RelativeLayout rl_my_bouns;
    private TextView tv_bouns;
    private RelativeLayout rl_zhifubao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitate);
        // The presenter is created before onResume runs, so it exists for the first initDatas
        // call.
        myInvitationCodePresenter = new MyInvitationCodePresenter(this);
        initView();
        initClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDatas();
    }

    private void initView() {
        rl_back = findViewById(R.id.rl_back);
        tv_rules = findViewById(R.id.tv_rules);
        tv_money = findViewById(R.id.tv_money);
        rl_invate_friend = findViewById(R.id.rl_invate_friend);
        rl_invate_record = findViewById(R.id.rl_invate_record);
        rl_my_bouns = findViewById(R.id.rl_my_bouns);
        tv_bouns = findViewById(R.id.tv_bouns);
        rl_zhifubao = findViewById(R.id.rl_zhifubao);

        // The share panel is part of this activity's layout rather than a separate dialog, so its
        // views must be found here before initClick adds their listeners.
        ll_dialog_share_cotent = findViewById(R.id.ll_dialog_share_cotent);
        rl_dialog_share_root = findViewById(R.id.rl_dialog_share_root);
        rl_qq = findViewById(R.id.rl_qq);
        rl_qzone = findViewById(R.id.rl_qzone);
        rl_weixin = findViewById(R.id.rl_weixin);
        rl_pengyou = findViewById(R.id.rl_pengyou);
        rl_dismiss = findViewById(R.id.rl_dismiss);
    }

    private void initClick() {
        rl_back.setOnClickListener(this);
        tv_rules.setOnClickListener(this);
        rl_invate_friend.setOnClickListener(this);
        rl_invate_record.setOnClickListener(this);
        rl_my_bouns.setOnClickListener(this);
        rl_zhifubao.setOnClickListener(this);

        rl_qq.setOnClickListener(this);
        rl_qzone.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_pengyou.setOnClickListener(this);
        rl_dismiss.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The thumbnail is built on every click, though only the four share cases use it.
        UMImage thumb = new UMImage(InvitateActivity.this, R.mipmap.login_title_icon);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_rules:
                // The rules page opens in AgentWebActivity, with its link passed as the "linkUrl"
                // extra.
                Intent intent = new Intent(this, AgentWebActivity.class);
                intent.putExtra("linkUrl", "http://api.example/withdrawals/getRule");
                startActivity(intent);
                break;
            case R.id.rl_invate_friend:
                openDialogShare();
                break;
            case R.id.rl_invate_record:
                Intent intent1 = new Intent(this, InvitateRecordActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_my_bouns:
                Intent intent2 = new Intent(this, MyBounsActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_zhifubao:
                Intent intent3 = new Intent(this, BindAlipayActivity.class);
                startActivity(intent3);
                break;

            case R.id.rl_dismiss:
                closeDialogShare();
                break;
            // Each share case builds the same web card with title, thumbnail and description,
            // changing only the platform, and closes the panel as soon as the share starts,
            // without waiting for its result.
            case R.id.rl_weixin:
                UMWeb web1 = new UMWeb(share_url);
                web1.setTitle(share_title);//标题
                web1.setThumb(thumb);  //缩略图
                web1.setDescription(describtion);//描述
                new ShareAction(InvitateActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(web1).share();
                closeDialogShare();
                break;
            case R.id.rl_pengyou:
                UMWeb web2 = new UMWeb(share_url);
                web2.setTitle(share_title);//标题
                web2.setThumb(thumb);  //缩略图
                web2.setDescription(describtion);//描述
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(web2).share();
                closeDialogShare();
                break;
            case R.id.rl_qq:
                UMWeb web3 = new UMWeb(share_url);
                web3.setTitle(share_title);//标题
                web3.setThumb(thumb);  //缩略图
                web3.setDescription(describtion);//描述
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(web3).share();
                closeDialogShare();
                break;
            case R.id.rl_qzone:
                UMWeb web4 = new UMWeb(share_url);
                web4.setTitle(share_title);//标题
                web4.setThumb(thumb);  //缩略图
                web4.setDescription(describtion);//描述
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).withMedia(web4).share();
                closeDialogShare();
                break;
        }
    }


    private LinearLayout ll_dialog_share_cotent;
    private RelativeLayout rl_dialog_share_root;
    private RelativeLayout rl_qq;
    private RelativeLayout rl_qzone;
    private RelativeLayout rl_weixin;
    private RelativeLayout rl_pengyou;
    private RelativeLayout rl_dismiss;

    private void openDialogShare() {
        performDialogAnimation(rl_dialog_share_root, ll_dialog_share_cotent, true);
    }

    private void closeDialogShare() {
        performDialogAnimation(rl_dialog_share_root, ll_dialog_share_cotent, false);
    }

    private MyInvitationCodePresenter myInvitationCodePresenter;


    /**
     * Only uid goes into the signed map; the token is passed to the presenter separately.
     */
    private void initDatas() {
        String uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        String token = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        showLoadingProgressDialog(this, "");
        myInvitationCodePresenter.myInvitationCode(token, uid, sign);
    }

    /**
     * Stays empty until the first successful reply, so a share made before then carries an empty
     * link.
     */
    private String share_url = "";
    private String share_title = "达人必备金库---淘米花";
    private String describtion = "全网随时赚，实战攻略，免上征信，就上淘米花";
    private String rulesLinkUrl = "#";


    /**
     * Parses the data object into InvitateRes, puts the invitation code into the share link's
     * query string, shows getBountyOne in tv_money and getBounty in tv_bouns; the progress dialog
     * is closed separately through closeMyInvitationCodeProgress.
     */
    @Override
    public void OnMyInvitationCodeSuccCallBack(String state, String respanse) {
        JSONObject dataJson = null;
        try {
            dataJson = new JSONObject(respanse).getJSONObject("data");
            Gson gson = new Gson();
            InvitateRes invitateRes = gson.fromJson(dataJson.toString(), InvitateRes.class);
            share_url = "http://api.example/h5/register.html?invitationCode=" + invitateRes.getInfo().getInvitationCode();
            tv_money.setText("" + invitateRes.getBountyOne());
            tv_bouns.setText("" + invitateRes.getBounty());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * State "0" does nothing; "2" marks HAS_LOGGED as "false" and opens LoginActivity without
     * finishing this screen; "3" refreshes the token and then calls initDatas again; any other
     * state is ignored.
     */
    @Override
    public void OnMyInvitationCodeFialCallBack(String state, String respanse) {
        if (state.equals("0")) {
        } else if (state.equals("2")) {
            PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
            Intent intent = new Intent(InvitateActivity.this, LoginActivity.class);
            startActivity(intent);
        } else if (state.equals("3")) {
            RefresTokenUtil refresTokenUtil = new RefresTokenUtil();
            refresTokenUtil.refresToken();
            refresTokenUtil.setAdapterToFraImpl(new RefresSuccessImpl() {
                @Override
                public void refresSuccess() {
                    initDatas();
                }
            });
        }
    }

    /**
     * The presenter calls this to dismiss the dialog that initDatas showed.
     */
    @Override
    public void closeMyInvitationCodeProgress() {
        closeLoadingProgressDialog();
    }


    /**
     * Every share action gets this listener, and it does nothing on start, result, error or
     * cancel.
     */
    public UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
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
