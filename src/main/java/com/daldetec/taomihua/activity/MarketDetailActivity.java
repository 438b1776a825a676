/*
 * Shows the detail page of one lending product, looked up by the id passed in the starting Intent.
 * onCreate binds the views, wires clicks and sends a signed selectById request;
 * OnSelectByIdSuccCallBack then fills the labels, badges, requirement rows and progress bars from
 * the response's "data" object, and keeps linkUrl and raiders for later clicks. Tapping apply
 * first records a supply log with a second signed request; only its success callback opens the
 * product link. Its failure callback either sends the user to log in or refreshes the token and
 * retries. A slide-in panel offers sharing one fixed web page to four social platforms.
 */
package com.daldetec.taomihua.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.impl.RefresSuccessImpl;
import com.daldetec.taomihua.presenter.AddSupplyLogPresenter;
import com.daldetec.taomihua.presenter.SelectByIdPresenter;
import com.daldetec.taomihua.util.RefresTokenUtil;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.daldetec.taomihua.view.AddSupplyLogView;
import com.daldetec.taomihua.view.SelectByIdView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xdroid.common.utils.PreferenceHelper;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for two presenters: SelectByIdView receives the product lookup results and
 * AddSupplyLogView receives the apply-log results, while View.OnClickListener handles every
 * clickable control on the page.
 */
public class MarketDetailActivity extends BaseActivity implements SelectByIdView,View.OnClickListener ,
        AddSupplyLogView{

    private SelectByIdPresenter selectByIdPresenter;
    private TextView tv_daily_rate,tv_loan_amount,tv_time_limit,tv_name,tv_applynum,tv_lend_speed,tv_comment_num,tv_loan_detail,
            tv_new_guider,tv_product_advan,tv_apply,tv_apply_condition;
    private ImageView im_picture,im_realname_phone,im_zhima_credit,im_once_paid,im_face_next,im_operator_next,im_bank_next,
            im_identify_next,im_welcome_degree,im_lend_speed,im_comment_num;
    private RelativeLayout rl_strategy,rl_service,rl_share,rl_back,rl_dialog_share_root;
    private LinearLayout ll_bank_cer,ll_operator_auth,ll_base_info,ll_face_rec,ll_idcard_cer,ll_dialog_share_cotent;
    /**
     * id is replaced in onCreate by the Intent extra. linkurl and raiders keep "#" until the
     * lookup response supplies them, and OnAddSupplyLogSuccCallBack treats a linkurl of "#" as
     * having no link to open.
     */
    private String id="1",linkurl="#",raiders="#";
    private RelativeLayout rl_qq,rl_qzone,rl_weixin,rl_pengyou,rl_dismiss;
    /**
     * Title, description and target page used by all four share buttons in onClick, whatever
     * product is shown.
     */
    private String share_url="http://api1.lender.example/h5/index.html",share_title="达人必备金库---淘米花",
            describtion="全网随时赚，实战攻略，免上征信，就上淘米花";
    private TextView tv_daily_title;
    private AddSupplyLogPresenter addSupplyLogPresenter;
    /**
     * Passed to every ShareAction in onClick; all four callbacks are empty, so share start,
     * success, error and cancel give no feedback on screen.
     */
    public UMShareListener umShareListener=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the presenters are used, since initView looks up every
        // widget in it.
        setContentView(R.layout.activity_market_detail);
        selectByIdPresenter=new SelectByIdPresenter(this);
        addSupplyLogPresenter=new AddSupplyLogPresenter(this);
        id=getIntent().getStringExtra("id");//获取上级界面传递过来的id
        // Order matters: initClick registers listeners on the views found here, and initDatas
        // starts a request whose callback writes into those same views.
        initView();//初始化视图
        initClick();//初始化点击事件
        initDatas();//初始化数据
    }

    private void initView() {
        tv_daily_rate=findViewById(R.id.tv_daily_rate);
        tv_loan_amount=findViewById(R.id.tv_loan_amount);
        tv_time_limit=findViewById(R.id.tv_time_limit);
        tv_name=findViewById(R.id.tv_name);
        im_picture=findViewById(R.id.im_picture);
        im_realname_phone=findViewById(R.id.im_realname_phone);
        im_zhima_credit=findViewById(R.id.im_zhima_credit);
        im_once_paid=findViewById(R.id.im_once_paid);
        tv_applynum=findViewById(R.id.tv_applynum);
        tv_lend_speed=findViewById(R.id.tv_lend_speed);
        tv_comment_num=findViewById(R.id.tv_comment_num);
        tv_apply_condition=findViewById(R.id.tv_apply_condition);
        ll_bank_cer=findViewById(R.id.ll_bank_cer);
        ll_operator_auth=findViewById(R.id.ll_operator_auth);
        ll_base_info=findViewById(R.id.ll_base_info);
        ll_idcard_cer=findViewById(R.id.ll_idcard_cer);
        ll_face_rec=findViewById(R.id.ll_face_rec);
        tv_loan_detail=findViewById(R.id.tv_loan_detail);
        tv_new_guider=findViewById(R.id.tv_new_guider);
        tv_product_advan=findViewById(R.id.tv_product_advan);
        rl_strategy=findViewById(R.id.rl_strategy);
        rl_service=findViewById(R.id.rl_service);
        tv_apply=findViewById(R.id.tv_apply);
        im_face_next=findViewById(R.id.im_face_next);
        im_operator_next=findViewById(R.id.im_operator_next);
        im_bank_next=findViewById(R.id.im_bank_next);
        im_identify_next=findViewById(R.id.im_identify_next);
        rl_share=findViewById(R.id.rl_share);
        rl_back=findViewById(R.id.rl_back);
        ll_dialog_share_cotent=findViewById(R.id.ll_dialog_share_cotent);
        rl_dialog_share_root=findViewById(R.id.rl_dialog_share_root);
        rl_qq=findViewById(R.id.rl_qq);
        rl_qzone=findViewById(R.id.rl_qzone);
        rl_weixin=findViewById(R.id.rl_weixin);
        rl_pengyou=findViewById(R.id.rl_pengyou);
        rl_dismiss=findViewById(R.id.rl_dismiss);
        im_welcome_degree=findViewById(R.id.im_welcome_degree);
        im_lend_speed=findViewById(R.id.im_lend_speed);
        im_comment_num=findViewById(R.id.im_comment_num);
        tv_daily_title=findViewById(R.id.tv_daily_title);
    }

    private void initDatas() {
        // An empty string is used for uid and token when they are not stored; the request is still
        // sent.
        String uid= PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME,SPConstants.UID,"");
        String token=PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME,SPConstants.TOKEN,"");
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("uid",uid);
        hashMap.put("id",id);
        // The signature is the MD5 of the sorted uid and id parameters. The token and sign are
        // passed separately to the presenter along with the raw values.
        String strSign= SortKeyUtil.sortKeys(hashMap).toString();
        String sign=TGmd5.getMD5(strSign);
        // The loading dialog stays up until closeSelectByIdProgress calls
        // closeLoadingProgressDialog.
        showLoadingProgressDialog(this, "");
        selectByIdPresenter.selectById(token,uid,id,sign);
    }

    private void initClick() {
        rl_strategy.setOnClickListener(this);
        rl_service.setOnClickListener(this);
        tv_apply.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_qzone.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_pengyou.setOnClickListener(this);
        rl_dismiss.setOnClickListener(this);
    }

    /**
     * Each field is applied only when its key is present, so a missing key leaves that widget with
     * its layout value. A JSONException, for example a response without "data", stops the method
     * at that point and leaves every later field unset.
     */
    @Override
    public void OnSelectByIdSuccCallBack(String state, String respanse) {
        try {
            JSONObject jsonObject=new JSONObject(respanse);
            JSONObject dataJson=jsonObject.getJSONObject("data");
            if(dataJson.has("rate")&&dataJson.has("rateUnit")){
                String rate=dataJson.get("rate").toString();
                String rateUnit=dataJson.get("rateUnit").toString();
                // rateUnit "1", "2" and "3" choose the per-day, per-month or per-year suffix and
                // title. Any other value sets neither text.
                if(rateUnit.equals("1")){
                    tv_daily_rate.setText(rate+"%/日");
                    tv_daily_title.setText("参考日利率");
                }else if(rateUnit.equals("2")){
                    tv_daily_rate.setText(rate+"%/月");
                    tv_daily_title.setText("参考月利率");
                }else if(rateUnit.equals("3")){
                    tv_daily_rate.setText(rate+"%/年");
                    tv_daily_title.setText("参考年利率");
                }
            }
            // Stored for the apply flow: OnAddSupplyLogSuccCallBack opens this URL after the
            // supply log is recorded.
            if(dataJson.has("linkUrl")){
                linkurl=dataJson.get("linkUrl").toString();
            }
            // Stored for the strategy button, which opens it in WebViewActivity2.
            if(dataJson.has("raiders")){
                raiders=dataJson.get("raiders").toString();
            }
            if(dataJson.has("minMoney")&&dataJson.has("maxMoney")){
                // The amount is parsed as a double and cast to int, which drops the fraction:
                // "500.0" becomes 500. When the minimum is 0 only the maximum is shown; min 500
                // and max 5000 display as "500-5000元".
                int iminMoney=(int)(Double.parseDouble(dataJson.get("minMoney").toString())/1.0);
                int imaxMoney=(int)(Double.parseDouble(dataJson.get("maxMoney").toString())/1.0);
                if(iminMoney==0){
                    tv_loan_amount.setText(imaxMoney+"元");
                }else{
                    tv_loan_amount.setText(iminMoney+"-"+imaxMoney+"元");
                }
            }
            if(dataJson.has("minLoanTerm")&&dataJson.has("maxLoanTerm")){
                // Both keys present but either one JSON null falls back to a fixed 7-14 day range.
                // If either key is absent the text is not touched.
                if(!dataJson.isNull("minLoanTerm")&&!dataJson.isNull("maxLoanTerm")) {
                    tv_time_limit.setText(dataJson.get("minLoanTerm").toString()+"-"+
                            dataJson.get("maxLoanTerm").toString()+"天");
                }else{
                    tv_time_limit.setText("7-14天");
                }
            }
            if(dataJson.has("supplyName")) {
                tv_name.setText(dataJson.get("supplyName").toString());
            }
            if(dataJson.has("logo")){
                // The logo value is appended to a fixed host, so it is expected to be a path. The
                // error placeholder is shown if Glide fails to load it.
                Glide.with(getApplicationContext()).load("http://api2.lender.example"+dataJson.get("logo").toString())
                        .error(R.mipmap.logo_none).into(im_picture);
            }
            // Each badge is shown only for the exact value "1". A missing key or any other value
            // hides it.
            if(dataJson.has("isOperator")&&
                    dataJson.get("isOperator").toString().equals("1")){
                im_realname_phone.setVisibility(View.VISIBLE);
            }else{
                im_realname_phone.setVisibility(View.GONE);
            }
            if(dataJson.has("isSesame")&&
                    dataJson.get("isSesame").toString().equals("1")){
                im_zhima_credit.setVisibility(View.VISIBLE);
            }else{
                im_zhima_credit.setVisibility(View.GONE);
            }
            if(dataJson.has("isOncePay")&&
                    dataJson.get("isOncePay").toString().equals("1")){
                im_once_paid.setVisibility(View.VISIBLE);
            }else{
                im_once_paid.setVisibility(View.GONE);
            }
            if(dataJson.has("hits")){
                // Counts of 10000 or more are shown in units of ten thousand with one decimal. For
                // 12345, 12345/10000 = 1.2345, formatted by ".0" as "1.2", giving "1.2万人已申请".
                // Counts below that are shown whole. A non-integer value throws
                // NumberFormatException, which the JSONException handler does not catch.
                int hits=Integer.parseInt(dataJson.get("hits").toString());
                if(hits>=10000){
                    float tenThousands=(float) hits/(float) 10000;
                    DecimalFormat decimalFormat=new DecimalFormat(".0");
                    String formatted=decimalFormat.format(tenThousands);
                    tv_applynum.setText(formatted+"万人已申请");
                }else{
                    tv_applynum.setText(hits+"人已申请");
                }
            }
            if(dataJson.has("lendingSpeed")){
                tv_lend_speed.setText("最快"+dataJson.get("lendingSpeed").toString()+"分钟放款");
            }
            if(dataJson.has("evaluateNum")){
                tv_comment_num.setText(dataJson.get("evaluateNum").toString()+"人评价");
            }
            if(dataJson.has("applyCondition")){
                tv_apply_condition.setText(dataJson.get("applyCondition").toString());
            }
            // Counts how many requirement rows are hidden in a row from the top, in the order base
            // info, face, ID card, operator, bank. Each later step increments it only if every
            // earlier row was also hidden, so one visible row stops the count.
            int isvisible=0;
            if(dataJson.has("isEssential")&&dataJson.get("isEssential")!=null&&
                    dataJson.get("isEssential").toString().equals("1")){
                ll_base_info.setVisibility(View.VISIBLE);
            }else{
                isvisible++;
                ll_base_info.setVisibility(View.GONE);
            }
            if(dataJson.has("isFace")&&dataJson.get("isFace")!=null&&
                    dataJson.get("isFace").toString().equals("1")){
                ll_face_rec.setVisibility(View.VISIBLE);
                im_face_next.setVisibility(View.VISIBLE);
            }else{
                ll_face_rec.setVisibility(View.GONE);
                im_face_next.setVisibility(View.GONE);
                // Advances only when base info was already hidden, keeping the count to leading
                // hidden rows.
                if(isvisible==1){
                    isvisible++;
                }
            }
            if(dataJson.has("isIdentity")&&dataJson.get("isIdentity")!=null&&
                    dataJson.get("isIdentity").toString().equals("1")){
                ll_idcard_cer.setVisibility(View.VISIBLE);
                im_identify_next.setVisibility(View.VISIBLE);
            }else{
                if(isvisible==2){
                    isvisible++;
                }
                ll_idcard_cer.setVisibility(View.GONE);
                im_identify_next.setVisibility(View.GONE);
            }
            // Uses the same isOperator flag as the real-name phone badge above, so the two are
            // always shown or hidden together.
            if(dataJson.has("isOperator")&&
                    dataJson.get("isOperator").toString().equals("1")){
                ll_operator_auth.setVisibility(View.VISIBLE);
                im_operator_next.setVisibility(View.VISIBLE);
            }else{
                if(isvisible==3){
                    isvisible++;
                }
                ll_operator_auth.setVisibility(View.GONE);
                im_operator_next.setVisibility(View.GONE);
            }
            if(dataJson.has("isBank")&&
                    dataJson.get("isBank").toString().equals("1")){
                ll_bank_cer.setVisibility(View.VISIBLE);
                im_bank_next.setVisibility(View.VISIBLE);
            }else{
                if(isvisible==4){
                    isvisible++;
                }
                ll_bank_cer.setVisibility(View.GONE);
                im_bank_next.setVisibility(View.GONE);
            }
            // Hides the arrow of the first visible row after the leading hidden ones. For example,
            // if base info and face are hidden and ID card is shown, the count is 2 and the ID
            // card arrow is hidden. A count of 0 (base info shown) or 5 (all hidden) changes no
            // arrow.
            if(isvisible==1){
                im_face_next.setVisibility(View.GONE);
            }else if(isvisible==2){
                im_identify_next.setVisibility(View.GONE);
            }else if(isvisible==3){
                im_operator_next.setVisibility(View.GONE);
            }else if(isvisible==4){
                im_bank_next.setVisibility(View.GONE);
            }
            if(dataJson.has("examineDetails")){
                tv_loan_detail.setText(dataJson.get("examineDetails").toString());
            }
            if(dataJson.has("noviceGuidance")){
                tv_new_guider.setText(dataJson.get("noviceGuidance").toString());
            }
            if(dataJson.has("productAdvantage")){
                tv_product_advan.setText(dataJson.get("productAdvantage").toString());
            }


            // The bar width is a percentage of 93dp. "0", "100" and "" all give a full bar. With
            // "60" at density 2, dp2px gives 186 and 186*60/100 = 111.6, cast to 111 px.
            if(dataJson.has("welcomeDegree")){
                String welcomeDegree=dataJson.get("welcomeDegree").toString();
                float vwelcomeDegree;
                ViewGroup.LayoutParams para;
                para=im_welcome_degree.getLayoutParams();
                if(welcomeDegree==null||welcomeDegree.equals("0")||welcomeDegree.equals("100")||welcomeDegree.equals("")){
                    vwelcomeDegree=100;
                }else{
                    vwelcomeDegree=Float.parseFloat(welcomeDegree);
                }
                int iwidth=(int)(dp2px(this,93)*vwelcomeDegree/100);
                para.width=iwidth;
                im_welcome_degree.setLayoutParams(para);
            }
            // Same sizing rule as the welcome bar, applied to the lending speed bar.
            if(dataJson.has("lendingSpeedBar")){
                String lendingSpeedBar=dataJson.get("lendingSpeedBar").toString();
                float vlendingSpeedBar;
                ViewGroup.LayoutParams para;
                para=im_lend_speed.getLayoutParams();
                if(lendingSpeedBar==null||lendingSpeedBar.equals("0")||lendingSpeedBar.equals("100")||lendingSpeedBar.equals("")){
                    vlendingSpeedBar=100;
                }else{
                    vlendingSpeedBar=Float.parseFloat(lendingSpeedBar);
                }
                int iwidth=(int)(dp2px(this,93)*vlendingSpeedBar/100);
                para.width=iwidth;
                im_lend_speed.setLayoutParams(para);
            }
            // Same sizing rule again; the passProbability value sizes the im_comment_num bar.
            if(dataJson.has("passProbability")){
                String passProbability=dataJson.get("passProbability").toString();
                float vpassProbability;
                ViewGroup.LayoutParams para;
                para=im_comment_num.getLayoutParams();
                if(passProbability==null||passProbability.equals("0")||passProbability.equals("100")||passProbability.equals("")){
                    vpassProbability=100;
                }else{
                    vpassProbability=Float.parseFloat(passProbability);
                }
                int iwidth=(int)(dp2px(this,93)*vpassProbability/100);
                para.width=iwidth;
                im_comment_num.setLayoutParams(para);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * dp与px转换
     */
    public int dp2px(Context context, float dpValue) {
        // The 0.5 rounds to the nearest pixel before the int cast truncates. For 93dp at density
        // 2.75, 255.75+0.5 = 256.25 gives 256.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * A failed lookup does nothing beyond what closeSelectByIdProgress does, so the page keeps its
     * layout defaults.
     */
    @Override
    public void OnSelectByIdFialCallBack(String state, String respanse) {

    }

    @Override
    public void closeSelectByIdProgress() {
        closeLoadingProgressDialog();
    }

    @Override
    public void onClick(View v) {
        // The share thumbnail is built on every click, including clicks that do not share.
        UMImage image = new UMImage(MarketDetailActivity.this, R.mipmap.login_title_icon);//资源文件
        Intent intent;
        UMWeb web;
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            // The external link is not opened here. It is opened only from
            // OnAddSupplyLogSuccCallBack, after the log request succeeds.
            case R.id.tv_apply:
                //跳转到外链接口
                addSupplyLog();
                break;
            case R.id.rl_service:
                //打开美洽服务
                openServiceChat();
                break;
            case R.id.rl_share:
                openDialogShare();
                break;
            // Opens raiders, which stays "#" if the lookup did not supply it or has not yet
            // returned.
            case R.id.rl_strategy:
                intent=new Intent(this,WebViewActivity2.class);
                intent.putExtra("url",raiders);
                intent.putExtra("title","攻略");
                startActivity(intent);
                break;
            case R.id.rl_dismiss:
                closeDialogShare();
                break;
            // The four share cases build the same UMWeb and differ only in the target platform.
            // Each then closes the share panel.
            case R.id.rl_qq:
                web = new UMWeb(share_url);
                web.setTitle(share_title);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(describtion);//描述
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).
                        setCallback(umShareListener).withMedia(web).share();
                closeDialogShare();
                break;
            case R.id.rl_qzone:
                web = new UMWeb(share_url);
                web.setTitle(share_title);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(describtion);//描述
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).
                        setCallback(umShareListener).withMedia(web).share();
                closeDialogShare();
                break;
            case R.id.rl_weixin:
                web = new UMWeb(share_url);
                web.setTitle(share_title);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(describtion);//描述
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).
                        setCallback(umShareListener).withMedia(web).share();
                closeDialogShare();
                break;
            case R.id.rl_pengyou:
                web = new UMWeb(share_url);
                web.setTitle(share_title);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(describtion);//描述
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).
                        setCallback(umShareListener).withMedia(web).share();
                closeDialogShare();
                break;
        }
    }

    /**
     * The share panel is a view inside this layout and is animated in or out by the BaseActivity
     * helper, not shown as a separate dialog.
     */
    private void openDialogShare() {
        performDialogAnimation(rl_dialog_share_root, ll_dialog_share_cotent, true);
    }

    private void closeDialogShare() {
        performDialogAnimation(rl_dialog_share_root, ll_dialog_share_cotent, false);
    }

    /**
     * 美洽客服
     */
    private void openServiceChat(){
        // Opens the customer chat screen built by the Meiqia SDK with its default settings.
        Intent intent= new MQIntentBuilder(this).build();
        startActivity(intent);
    }

    /**
     * 拨打客服热线
     */
    private void callServiceDialog() {
        // The dialog content is set after show(), with a match-parent size and a background from
        // R.color.touming. Clearing FLAG_ALT_FOCUSABLE_IM lets the window take focus from the
        // input method.
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //加载样式
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_yesorno, null);
        ((TextView)view.findViewById(R.id.text1)).setText("确定拨打客服热线吗？\n0000-00000000");
        TextView yes = view.findViewById(R.id.yes);
        yes.setText("确定");
        TextView cancle = view.findViewById(R.id.cancle);
        cancle.setText("取消");
        final AlertDialog mAlertDialog = builder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(R.color.touming);
        mAlertDialog.show();
        mAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mAlertDialog.getWindow().setContentView(view, pm);// 设置布局
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials a number fixed in the code, not the one displayed in the dialog text, then
                // closes the dialog.
                jump2PhoneView(MarketDetailActivity.this,"000000000000");
                mAlertDialog.dismiss();
            }
        });
    }

    public void jump2PhoneView(Context context, String phoneNumber) {
        // ACTION_DIAL only fills in the dialer and needs no call permission; the user still has to
        // press call.
        Intent  intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    @Override
    public void OnAddSupplyLogSuccCallBack(String state, String respanse) {
        // Only a link received from the lookup response is opened. If the default "#" is still
        // set, the log is recorded and nothing else happens.
        if(!linkurl.equals("#")){
            Intent intent=new Intent(this,AgentWebActivity.class);
            intent.putExtra("linkUrl",linkurl);
            startActivity(intent);
        }
    }

    @Override
    public void OnAddSupplyLogFialCallBack(String state, String respanse) {
        // State "0" and any state other than "2" or "3" are ignored.
        if(!state.equals("0")) {
            if (state.equals("2")) {
                Context mContext = this;
                // State "2" marks the user as logged out before opening the login screen with
                // request code 12345.
                PreferenceHelper.write(mContext, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("requestlog", true);
                startActivityForResult(intent, 12345);
            } else if (state.equals("3")) {
                // State "3" asks for a new token and, once RefresSuccessImpl reports success,
                // repeats addSupplyLog, which reads the token again from preferences.
                RefresTokenUtil refresTokenUtil = new RefresTokenUtil();
                refresTokenUtil.refresToken();
                refresTokenUtil.setAdapterToFraImpl(new RefresSuccessImpl() {
                    @Override
                    public void refresSuccess() {
                        addSupplyLog();//token刷新后重试
                    }
                });
            }
        }
    }

    @Override
    public void closeAddSupplyLogProgress() {
        closeLoadingProgressDialog();
    }

    /**
     * Same signing scheme as initDatas, but with key "supplyId". The loading dialog is closed by
     * closeAddSupplyLogProgress.
     */
    private void addSupplyLog() {
        String uid = PreferenceHelper.readString(MarketDetailActivity.this, SPConstants.SHARED_PREFERENCE_NAME,SPConstants.UID,"");
        String token=PreferenceHelper.readString(MarketDetailActivity.this, SPConstants.SHARED_PREFERENCE_NAME,SPConstants.TOKEN,"");

        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("uid",uid);
        hashMap.put("supplyId",id);
        String strSign= SortKeyUtil.sortKeys(hashMap).toString();
        String sign= TGmd5.getMD5(strSign);
        showLoadingProgressDialog(this, "");
        addSupplyLogPresenter.addSupplyLog(token,uid, id,sign);
    }
}
