/*
 * Shows the user's bonus summary, a paged list of withdrawal records, and a button to request a
 * withdrawal. Three presenters do the network work and report back through this activity's view
 * callbacks. A refresh resets paging and requests both the summary and the first page of records;
 * load-more requests the next page. Each received page is buffered in dataListTmp, then merged
 * into listData by flushDataList through mHandler. On failure, state "2" sends the user to login
 * and state "3" refreshes the token and repeats the request.
 */
package com.daldetec.taomihua.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixravo.xlistview.view.xlist.XRecycleview;
import com.google.gson.Gson;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.adapter.BonusRecordAdapter;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.enty.MyBounsRes;
import com.daldetec.taomihua.enty.WithdrawalListRes;
import com.daldetec.taomihua.enty.WithdrawalRes;
import com.daldetec.taomihua.impl.RefresSuccessImpl;
import com.daldetec.taomihua.presenter.ApplyWDPresenter;
import com.daldetec.taomihua.presenter.MyBountyPresenter;
import com.daldetec.taomihua.presenter.SelectListPresenter;
import com.daldetec.taomihua.util.MyToast;
import com.daldetec.taomihua.util.RefresTokenUtil;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.daldetec.taomihua.view.ApplyWDView;
import com.daldetec.taomihua.view.MyBountyView;
import com.daldetec.taomihua.view.SelectListView;
import com.xdroid.common.utils.PreferenceHelper;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的奖金页面
 */

public class MyBounsActivity extends BaseActivity implements View.OnClickListener, MyBountyView, SelectListView,SwipeRefreshLayout.OnRefreshListener, XRecycleview.IXListViewListener,ApplyWDView {

    /**
     * rl_empty and rl_net_empty are the two empty-state overlays: at most one is made visible at a
     * time, and tapping either one triggers a full refresh.
     */
    private RelativeLayout rl_back, rl_empty,rl_net_empty;
    /**
     * Each amount is split across two views: the whole-number part, and the two-digit fraction
     * with its leading dot.
     */
    private TextView tv_money_int, tv_money_float, tv_not_withdrawal_int, tv_not_withdrawal_float,
                        tv_withdrawal_int, tv_withdrawal_float, tv_record;
    private RelativeLayout rl_withdrawal;
    private MyBountyPresenter myBountyPresenter;
    private XRecycleview bonus_recyclerview;
    private BonusRecordAdapter bonusRecordAdapter;
    private SelectListPresenter selectListPresenter;
    private SwipeRefreshLayout swipe_view;
    /**
     * currPage is 1-based. onRefresh resets it to 1, onLoadMore advances it, and a page request
     * that fails with state "0" steps it back. pageSize is the number of records requested per
     * page.
     */
    private int currPage = 1;
    private int pageSize = 8;
    /**
     * listData holds every record shown so far and is what the adapter receives. dataListTmp holds
     * only the page just received until flushDataList merges it and clears it.
     */
    private List<WithdrawalRes> listData = new ArrayList<>();
    private List<WithdrawalRes> dataListTmp = new ArrayList<>();
    private ApplyWDPresenter applyWDPresenter;

    /**
     * This handler is created during field initialisation on the main thread, so flushDataList
     * runs on the main looper.
     */
    private final mainHandler mHandler = new mainHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybouns);
        myBountyPresenter=new MyBountyPresenter(this);
        selectListPresenter=new SelectListPresenter(this);
        applyWDPresenter=new ApplyWDPresenter(this);
        initView();
        initClick();
    }

    /**
     * 初始化页面
     */
    private void initView() {

        // The scheme lists four colours with the last one repeated, so the refresh spinner cycles
        // through three distinct colours.
        swipe_view = findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeColors(Color.parseColor("#0099cc"),
                Color.parseColor("#33b5e5"),
                Color.parseColor("#99cc00"),
                Color.parseColor("#99cc00"));
        swipe_view.setOnRefreshListener(this);

        rl_back = findViewById(R.id.rl_back);

        tv_money_int = findViewById(R.id.tv_money_int);
        tv_money_float = findViewById(R.id.tv_money_float);
        tv_not_withdrawal_int = findViewById(R.id.tv_not_withdrawal_int);
        tv_not_withdrawal_float = findViewById(R.id.tv_not_withdrawal_float);
        tv_withdrawal_int = findViewById(R.id.tv_withdrawal_int);
        tv_withdrawal_float = findViewById(R.id.tv_withdrawal_float);

        rl_withdrawal = findViewById(R.id.rl_withdrawal);
        tv_record = findViewById(R.id.tv_record);
        rl_empty = findViewById(R.id.rl_empty);
        rl_net_empty = findViewById(R.id.rl_net_empty);

        bonus_recyclerview = findViewById(R.id.bonus_recyclerview);
        // The list's own pull-to-refresh is turned off because the SwipeRefreshLayout handles
        // refreshing. The list only drives load-more, through onLoadMore.
        bonus_recyclerview.setListViewListener(this);
        bonus_recyclerview.setPullRefreshEnable(false);
        bonus_recyclerview.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        bonusRecordAdapter = new BonusRecordAdapter(this);
        bonus_recyclerview.setAdapter(bonusRecordAdapter);

    }

    /**
     * 初始化页面点击事件
     */
    private void initClick() {
        rl_back.setOnClickListener(this);
        rl_withdrawal.setOnClickListener(this);
        tv_record.setOnClickListener(this);

        rl_empty.setOnClickListener(this);
        rl_net_empty.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen becomes visible, for example after returning from
        // BindAlipayActivity or LoginActivity, so the amounts and records show any change.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Paging restarts from the first page and the shown rows are dropped, so the first page is
        // not appended to stale data.
        currPage=1;
        listData.clear();
        // Turns load-more back on, because reaching the last page in an earlier load switches it
        // off.
        bonus_recyclerview.setPullLoadEnable(true);
        initDatas();
        getrecordList();
    }

    @Override
    public void onLoadMore() {
        // flushDataList switches load-more off once the last page arrives. A failed request undoes
        // this increment in OnSelectListFialCallBack, so the next attempt asks for the same page
        // again.
        currPage++;
        getrecordList();
    }

    /**
     * 请求我的奖金
     */
    private void initDatas() {
        // Reads an empty string when no uid or token is stored; the request is still sent with
        // those values.
        String uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID,"");
        String token=PreferenceHelper.readString(this,SPConstants.SHARED_PREFERENCE_NAME,SPConstants.TOKEN,"");
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("uid", uid);
        // The signature is computed over the parameter map only: SortKeyUtil orders it, and the
        // string form is digested by TGmd5. The token is passed separately and is not part of the
        // signature.
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        myBountyPresenter.myBounty(token,uid, sign);

    }

    /**
     * 请求我的奖金提现记录
     */
    private void getrecordList() {
        String uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID,"");
        String token=PreferenceHelper.readString(this,SPConstants.SHARED_PREFERENCE_NAME,SPConstants.TOKEN,"");
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("uid", uid);
        // currPage and pageSize are signed as strings, and the same string forms are sent with the
        // request, so the signed values match the sent values.
        hashMap.put("currPage", ""+currPage);
        hashMap.put("pageSize", ""+pageSize);
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        // This dialog is closed in closeSelectListProgress, which also stops the swipe and list
        // spinners.
        showLoadingProgressDialog(this,"");
        selectListPresenter.selectList(token,uid,""+currPage,""+pageSize, sign);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_empty:
            // Both empty overlays retry with a full refresh, which reloads the summary as well as
            // the list.
            case R.id.rl_net_empty:
                onRefresh();
                break;
            case R.id.rl_withdrawal:
                withdrawal();
                break;
            default:
                break;
        }
    }

    /**
     * 未绑定支付宝
     */
    private void showAlipayDialog() {
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_no_alipay, null);

        TextView yes = view.findViewById(R.id.yes);

        TextView cancle = view.findViewById(R.id.cancle);

        final AlertDialog alertDialog = builder.create();
        // The content view is set after show(), because showing the dialog installs its default
        // layout, which would replace content set earlier.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.touming);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // AlertDialog sets this flag when its own content has no text input. Clearing it lets the
        // replaced content work with the soft keyboard.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setContentView(view, pm);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After binding, returning here runs onResume, which refreshes the page.
                Intent intent = new Intent(MyBounsActivity.this, BindAlipayActivity.class);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });

    }

    /**
     * 申请提现
     */
    private void withdrawal() {
        // The request carries only uid, token and the uid signature; no amount is sent from this
        // screen.
        String uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID,"");
        String token=PreferenceHelper.readString(this,SPConstants.SHARED_PREFERENCE_NAME,SPConstants.TOKEN,"");
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("uid", uid);
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        showLoadingProgressDialog(this, "");
        // The result arrives in OnApplyWDSuccCallBack or OnApplyWDFialCallBack, and
        // closeApplyWDProgress closes the loading dialog.
        applyWDPresenter.applyWD(token,uid,sign);

    }

    @Override
    public void OnMyBountySuccCallBack(String state,String respanse) {
        try {
            // If "data" is missing, getJSONObject throws JSONException. The catch below then
            // leaves the previously shown amounts unchanged.
            JSONObject jsonObject=new JSONObject(respanse);
            JSONObject dataJson = jsonObject.getJSONObject("data");
            Gson gson=new Gson();
            MyBounsRes myBounsRes = gson.fromJson(dataJson.toString(), MyBounsRes.class);
            // US symbols guarantee a dot separator, so the split below always finds it. The format
            // always gives at least one whole digit and exactly two decimals: 12.5 becomes "12.50"
            // and is shown as "12" and ".50", and 0.456 becomes "0.46".
            DecimalFormat df = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US));//保留小数点后两位
            double bountyNo=myBounsRes.getBountyNo();
            double bountyOk=myBounsRes.getBountyOk();
            double waitBountyAll=myBounsRes.getWaitBountyAll();
            String formatbountyNo=df.format(bountyNo);
            String formatbountyOk=df.format(bountyOk);
            String formatwaitBountyAll=df.format(waitBountyAll);

            // The dot is escaped because split takes a regex, where a bare dot would match every
            // character.
            String [] splitformatwaitBountyAll=formatwaitBountyAll.split("\\.");
            tv_money_int.setText(splitformatwaitBountyAll[0]);
            tv_money_float.setText("."+splitformatwaitBountyAll[1]);

            String[] splitformatbountyOk=formatbountyOk.split("\\.");
            tv_withdrawal_int.setText(splitformatbountyOk[0]);
            tv_withdrawal_float.setText("."+splitformatbountyOk[1]);

            String[] splitformatbountyNo=formatbountyNo.split("\\.");
            tv_not_withdrawal_int.setText(splitformatbountyNo[0]);
            tv_not_withdrawal_float.setText("."+splitformatbountyNo[1]);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnMyBountyFialCallBack(String state, String respanse) {
        // State "0" is ignored here, so a failed summary load leaves the old amounts on screen.
        // State "2" clears the logged-in flag and opens login.
        if (!state.equals("0")) {
            if (state.equals("2")) {
                PreferenceHelper.write(this,SPConstants.SHARED_PREFERENCE_NAME,SPConstants.HAS_LOGGED,"false");
                Intent intent=new Intent(this,LoginActivity.class);
                startActivity(intent);
            } else if (state.equals("3")) {
                RefresTokenUtil refresTokenUtil=new RefresTokenUtil();
                refresTokenUtil.refresToken();
                // The callback is registered after refresToken() is called. On success it repeats
                // only the summary request, not the record list.
                refresTokenUtil.setAdapterToFraImpl(new RefresSuccessImpl() {
                    @Override
                    public void refresSuccess() {
                        initDatas();
                    }
                });
            }
        }
    }

    @Override
    public void closeMyBountyProgress() {

    }

    @Override
    public void OnSelectListSuccCallBack(String state, String respanse) {
        try {
            JSONObject jsonObject=new JSONObject(respanse);
            JSONObject dataJson = jsonObject.getJSONObject("data");
            Gson gson=new Gson();
            WithdrawalListRes withdrawalListRes = gson.fromJson(dataJson.toString(), WithdrawalListRes.class);
            // The received page is buffered rather than shown here; the handler message below
            // decides how it is merged.
            dataListTmp.addAll(withdrawalListRes.getData());
            // Equal current and total page numbers mean this was the last page: message 2 merges
            // it and switches off load-more. Any other page sends message 1. For example, page 2
            // of 5 sends message 1, and page 5 of 5 sends message 2.
            if (withdrawalListRes.getCurrPage()==withdrawalListRes.getTotalPages()){
                mHandler.sendEmptyMessage(2);
            }else{
                mHandler.sendEmptyMessage(1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void flushDataList(Message msg){
        if (msg.what==1){
            // Message 1 with an empty buffer after page 1 means a later page returned no rows, so
            // the user is told the end was reached.
            if ((dataListTmp==null||dataListTmp.size()==0)&&currPage!=1){
                MyToast.show(this,"已经到底了");
            }
            listData.addAll(dataListTmp);
            if (listData!=null){
                bonusRecordAdapter.setData(listData);
                bonus_recyclerview.setPullLoadEnable(true);
            }else{
                bonus_recyclerview.setPullLoadEnable(false);
            }
            // An empty list after the first page shows the empty overlay and switches off
            // load-more, because there is nothing further to fetch.
            if(listData.size()==0){
                bonus_recyclerview.setPullLoadEnable(false);
                rl_empty.setVisibility(View.VISIBLE);
                rl_net_empty.setVisibility(View.GONE);
            }else{
                rl_empty.setVisibility(View.GONE);
                rl_net_empty.setVisibility(View.GONE);
            }
            // Clearing the buffer keeps the next page from re-adding these rows.
            dataListTmp.clear();
        }else if (msg.what==2){
            // Last page: the same merge as message 1, then load-more is switched off
            // unconditionally at the end.
            listData.addAll(dataListTmp);
            bonusRecordAdapter.setData(listData);
            dataListTmp.clear();
            if (listData.size()==0){
                rl_empty.setVisibility(View.VISIBLE);
                rl_net_empty.setVisibility(View.GONE);
            }else{
                rl_empty.setVisibility(View.GONE);
                rl_net_empty.setVisibility(View.GONE);
            }
            bonus_recyclerview.setPullLoadEnable(false);
        }

    }

    @Override
    public void OnSelectListFialCallBack(String state, String respanse) {
        // State "0" covers general failures, including network loss. The overlays change only when
        // nothing is shown yet, so rows already on screen stay visible after a failed load-more.
        if (state.equals("0")){
            if (currPage>1){
                // Undoes onLoadMore's increment. For example, a failure while loading page 3
                // leaves currPage at 2, so the next load-more asks for page 3 again.
                currPage--;
            }
            if (listData==null||listData.size()==0){
                // Network loss is recognised only by an exact match on this message text; any
                // other failure text shows the plain empty overlay.
                if(respanse.equals("当前网络不可用")){
                    rl_empty.setVisibility(View.GONE);
                    rl_net_empty.setVisibility(View.VISIBLE);
                }else{
                    rl_empty.setVisibility(View.VISIBLE);
                    rl_net_empty.setVisibility(View.GONE);
                }
            }
        }else if (state.equals("2")) {
            PreferenceHelper.write(this,SPConstants.SHARED_PREFERENCE_NAME,SPConstants.HAS_LOGGED,"false");
            Intent intent=new Intent(this,LoginActivity.class);
            startActivity(intent);
        }else if (state.equals("3")) {
            // Once the token refresh reports success, the record request is repeated for the
            // current currPage.
            RefresTokenUtil refresTokenUtil=new RefresTokenUtil();
            refresTokenUtil.refresToken();
            refresTokenUtil.setAdapterToFraImpl(new RefresSuccessImpl() {
                @Override
                public void refresSuccess() {
                    getrecordList();
                }
            });
        }
    }

    @Override
    public void closeSelectListProgress() {
        // Runs after every record request, successful or not, so the spinners and the loading
        // dialog never stay open.
        swipe_view.setRefreshing(false);
        bonus_recyclerview.stopRefresh();
        bonus_recyclerview.stopLoadMore();
        closeLoadingProgressDialog();
    }

    @Override
    public void OnApplyWDSuccCallBack(String state, String respanse) {
        MyToast.show(this,"申请成功");
        // Refreshes so the summary amounts and the record list reflect the new request.
        onRefresh();
    }

    @Override
    public void OnApplyWDFialCallBack(String state, String respanse) {
        if (state.equals("0")){
            try {
                JSONObject jsonObject=new JSONObject(respanse);

                // Code "-1" opens the prompt to bind Alipay. Any other code shows the server's
                // message.
                if (jsonObject.get("code").toString().equals("-1")){
                    showAlipayDialog();
                }else{
                    MyToast.show(this,jsonObject.get("message").toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // If the response is not JSON, the raw response text is shown instead.
                MyToast.show(this,respanse);
            }

        }else if (state.equals("2")) {
            PreferenceHelper.write(this,SPConstants.SHARED_PREFERENCE_NAME,SPConstants.HAS_LOGGED,"false");
            Intent intent=new Intent(this,LoginActivity.class);
            startActivity(intent);
        }else if (state.equals("3")) {
            RefresTokenUtil refresTokenUtil=new RefresTokenUtil();
            refresTokenUtil.refresToken();
            refresTokenUtil.setAdapterToFraImpl(new RefresSuccessImpl() {
                @Override
                public void refresSuccess() {
                    // After a token refresh, the whole withdrawal request is resent with the newly
                    // stored token.
                    withdrawal();
                }
            });
        }

    }

    @Override
    public void closeApplyWDProgress() {
        closeLoadingProgressDialog();
    }

    /**
     * 我的奖金提示弹窗
     */
    public void myBonusDialog(){
        // Built the same way as showAlipayDialog, with a single button that only dismisses the
        // dialog.
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);// 创建一个AlertDialog.Builder对象
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_mybonus, null);// 获取布局文件视图

        TextView tv_know = view.findViewById(R.id.tv_know);

        final AlertDialog mAlertDialog = builder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(R.color.touming);

        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();

        mAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        mAlertDialog.getWindow().setContentView(view, pm);

        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();

            }
        });

    }

    /**
     * The handler is static and holds the activity only weakly, so queued messages do not keep a
     * finished activity in memory.
     */
    private static class mainHandler extends Handler {
        private final WeakReference<MyBounsActivity> mActivity;

        public mainHandler(MyBounsActivity activity) {
            mActivity = new WeakReference<MyBounsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyBounsActivity activity = mActivity.get();
            // A null value means the activity has already been collected, and the message is
            // dropped.
            if (activity != null) {

                activity.flushDataList(msg);

            }
        }
    }
}
