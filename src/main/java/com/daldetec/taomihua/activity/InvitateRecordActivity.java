/*
 * Shows a member's invitation record as three tabs, filtered by the type strings numAll, numOk and
 * numNo, over a paged list with three header counts. onResume calls initDatas, which loads the
 * counts, and OnMyInviteSuccCallBack then calls onRefresh to restart the list. onRefresh and
 * onLoadMore set currPage and send the request through getListDatas. Each page result is staged in
 * dataListTmp, and message 1 or 2 is posted to mainHandler. flushDataList then merges the staged
 * rows into listData, updates the adapter and sets load-more and the empty views. currPage, type,
 * listData, dataListTmp and vipState are shared by all these callbacks.
 */
package com.daldetec.taomihua.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixravo.xlistview.view.xlist.XRecycleview;
import com.google.gson.Gson;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.adapter.InvitateRecordAdapter;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.enty.InvitateDataRes;
import com.daldetec.taomihua.enty.InvitateListRes;
import com.daldetec.taomihua.enty.InvitateRecordNumRes;
import com.daldetec.taomihua.impl.RefresSuccessImpl;
import com.daldetec.taomihua.presenter.MyInvitePresenter;
import com.daldetec.taomihua.presenter.SelectInviteListPresenter;
import com.daldetec.taomihua.util.MyToast;
import com.daldetec.taomihua.util.RefresTokenUtil;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.daldetec.taomihua.view.MyInviteView;
import com.daldetec.taomihua.view.SelectInviteListView;
import com.xdroid.common.utils.PreferenceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for both presenters and as the refresh listener for the SwipeRefreshLayout and
 * the XRecycleview, so every request result and every pull gesture comes back into this class.
 */
public class InvitateRecordActivity extends BaseActivity implements View.OnClickListener, MyInviteView, SelectInviteListView, SwipeRefreshLayout.OnRefreshListener, XRecycleview.IXListViewListener {

    private RelativeLayout rl_back;
    private RelativeLayout rl_all, rl_carry, rl_way;
    private TextView tv_all, tv_carry, tv_way;
    private TextView tv_all_num, tv_carry_num, tv_way_num;
    private View view_all, view_carry, view_way;
    private XRecycleview invitate_recyclerview;
    private InvitateRecordAdapter invitateRecordAdapter;
    private ImageView img_banner;

    private MyInvitePresenter myInvitePresenter;
    private SelectInviteListPresenter selectInviteListPresenter;
    private SwipeRefreshLayout swipe_view;
    private RelativeLayout rl_empty, rl_net_empty;
    private TextView tv_again;
    /**
     * 1-based page number. onRefresh resets it to 1 and onLoadMore advances it by one before the
     * request is sent; a failed load-more steps it back.
     */
    private int currPage = 1;
    /**
     * Sent as pageSize in every list request and in its signature; the server's totalPages is
     * counted against this size.
     */
    private int pageSize = 8;

    /**
     * Tab filter sent as the request's type; onClick sets it before onRefresh so page 1 is fetched
     * with the new tab.
     */
    private String type = "numAll";
    /**
     * Holds every row loaded since the last onRefresh and is the list handed to the adapter;
     * onRefresh empties it.
     */
    private List<InvitateDataRes> listData = new ArrayList<>();
    /**
     * Staging buffer for the latest page, filled on the network callback and drained and cleared
     * in flushDataList.
     */
    private List<InvitateDataRes> dataListTmp = new ArrayList<>();

    /**
     * Taken from each list response; "1" hides the banner, and the banner click reads it to choose
     * the screen to open.
     */
    private String vipState;
    /**
     * Created with the activity on the main thread, so its messages are handled there.
     */
    private final mainHandler mHandler = new mainHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitaterecord);
        myInvitePresenter = new MyInvitePresenter(this);
        selectInviteListPresenter = new SelectInviteListPresenter(this);

        initView();
        initClick();
    }

    private void initView() {
        swipe_view = findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeColors(Color.parseColor("#0099cc"), Color.parseColor("#33b5e5"), Color.parseColor("#99cc00"), Color.parseColor("#99cc00"));
        swipe_view.setOnRefreshListener(this);

        rl_back = findViewById(R.id.rl_back);

        rl_all = findViewById(R.id.rl_all);
        tv_all = findViewById(R.id.tv_all);
        tv_all_num = findViewById(R.id.tv_all_num);
        view_all = findViewById(R.id.view_all);

        rl_carry = findViewById(R.id.rl_carry);
        tv_carry = findViewById(R.id.tv_carry);
        tv_carry_num = findViewById(R.id.tv_carry_num);
        view_carry = findViewById(R.id.view_carry);

        rl_way = findViewById(R.id.rl_way);
        tv_way = findViewById(R.id.tv_way);
        tv_way_num = findViewById(R.id.tv_way_num);
        view_way = findViewById(R.id.view_way);

        invitate_recyclerview = findViewById(R.id.invitate_recyclerview);
        rl_empty = findViewById(R.id.rl_empty);
        rl_net_empty = findViewById(R.id.rl_net_empty);
        invitate_recyclerview.setListViewListener(this);
        // Pull-to-refresh is off here because the outer SwipeRefreshLayout handles refreshing; the
        // XRecycleview only drives load-more.
        invitate_recyclerview.setPullRefreshEnable(false);
        invitate_recyclerview.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        invitateRecordAdapter = new InvitateRecordAdapter(this);
        invitate_recyclerview.setAdapter(invitateRecordAdapter);

        img_banner = findViewById(R.id.img_banner);
        tv_again = findViewById(R.id.tv_again);
    }

    private void initClick() {
        rl_back.setOnClickListener(this);

        rl_all.setOnClickListener(this);
        rl_carry.setOnClickListener(this);
        rl_way.setOnClickListener(this);

        rl_empty.setOnClickListener(this);
        rl_net_empty.setOnClickListener(this);
        img_banner.setOnClickListener(this);
        tv_again.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground: the counts load first, and their success
        // restarts the list at page 1 with the current tab.
        initDatas();
    }

    /**
     * Signs a map holding only uid: SortKeyUtil orders the keys and TGmd5 hashes the result, and
     * that hash goes out with the token and uid. Success leads to OnMyInviteSuccCallBack.
     */
    private void initDatas() {
        String uid = (String) PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        String token = (String) PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        myInvitePresenter.myInvite(token, uid, sign);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_empty:
            // Both empty-state views act as retry buttons by reloading page 1 of the current tab.
            case R.id.rl_net_empty:
                onRefresh();
                break;
            case R.id.tv_again:
                finish();
                break;
            case R.id.img_banner:
                PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, "isTop", true);
                // The banner is only visible after a list response whose vipState was not "1", so
                // this reads the value that response stored.
                if(vipState.equals("0")){
                    openActivity(NotOpenActivity.class);
                }else {
                    openActivity(MyVipActivity.class);
                }
                break;
            case R.id.rl_all:
                // hintView first greys all three tabs and hides their underlines, so only the
                // clicked tab ends up highlighted.
                hintView();
                tv_all.setTextColor(Color.parseColor("#3688fe"));
                view_all.setVisibility(View.VISIBLE);
                type = "numAll";
                onRefresh();
                break;
            case R.id.rl_carry:
                hintView();
                tv_carry.setTextColor(Color.parseColor("#3688fe"));
                view_carry.setVisibility(View.VISIBLE);
                type = "numOk";
                onRefresh();
                break;
            case R.id.rl_way:
                hintView();
                tv_way.setTextColor(Color.parseColor("#3688fe"));
                view_way.setVisibility(View.VISIBLE);
                type = "numNo";
                onRefresh();
                break;
        }
    }

    private void hintView() {
        tv_all.setTextColor(Color.parseColor("#333333"));
        tv_carry.setTextColor(Color.parseColor("#333333"));
        tv_way.setTextColor(Color.parseColor("#333333"));
        view_all.setVisibility(View.GONE);
        view_carry.setVisibility(View.GONE);
        view_way.setVisibility(View.GONE);
    }

    /**
     * The list reload starts as soon as the data object is found, before the counts are parsed. A
     * response without data throws JSONException, which skips both the reload and the counts.
     */
    @Override
    public void OnMyInviteSuccCallBack(String state, String respanse) {
        try {
            JSONObject dataJson = new JSONObject(respanse).getJSONObject("data");
            onRefresh();
            Gson gson = new Gson();
            InvitateRecordNumRes invitateRecordNumRes = gson.fromJson(dataJson.toString(), InvitateRecordNumRes.class);
            tv_all_num.setText(invitateRecordNumRes.getNumAll() + "人");
            tv_carry_num.setText(invitateRecordNumRes.getNumOk() + "人");
            tv_way_num.setText(invitateRecordNumRes.getNumNo() + "人");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnMyInviteFialCallBack(String state, String respanse) {
        // State "0" is ignored. "2" marks the user as logged out and opens LoginActivity. "3" asks
        // RefresTokenUtil for a new token and, when refresSuccess fires, runs initDatas again.
        if (state.equals("0")) {

        } else if (state.equals("2")) {
            PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
            Intent intent = new Intent(this, LoginActivity.class);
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

    @Override
    public void closeMyInviteProgress() {

    }

    @Override
    public void onRefresh() {
        // Clearing listData before the request makes the page-1 result replace the list instead of
        // extending it. Re-enabling load-more undoes the disabling done after a last page.
        this.currPage = 1;
        listData.clear();
        invitate_recyclerview.setPullLoadEnable(true);
        getListDatas();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so the signature and the request parameters carry the new
        // page. OnSelectInviteListFialCallBack rolls it back on state "0".
        this.currPage = this.currPage + 1;
        getListDatas();
    }

    /**
     * The signature covers uid, currPage, pageSize and type. For page 2 of numOk, the sorted map
     * holds currPage "2", pageSize "8" and type "numOk". The same values are then passed unhashed
     * to the presenter, so the two must stay in step. The loading dialog shown here is closed in
     * closeSelectInviteListProgress.
     */
    private void getListDatas() {
        String uid = (String) PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        String token = (String) PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        hashMap.put("currPage", "" + currPage);
        hashMap.put("pageSize", "" + pageSize);
        hashMap.put("type", type);
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        showLoadingProgressDialog(this, "");
        selectInviteListPresenter.selectInviteList(token, uid, "" + currPage, "" + pageSize, type, sign);
    }

    @Override
    public void OnSelectInviteListSuccCallBack(String state, String respanse) {
        try {
            // Reads two parts of data: page holds the paging fields and rows, and vipState sits
            // beside it.
            JSONObject dataJson = new JSONObject(respanse).getJSONObject("data");
            JSONObject dataPage = dataJson.getJSONObject("page");
            vipState = dataJson.get("vipState").toString();
            if (vipState.equals("1")) {
                img_banner.setVisibility(View.GONE);
            } else {
                img_banner.setVisibility(View.VISIBLE);
            }
            Gson gson = new Gson();
            InvitateListRes invitateListRes = gson.fromJson(dataPage.toString(), InvitateListRes.class);
            Log.e("Jilu", "" + invitateListRes.toString());
            dataListTmp.addAll(invitateListRes.getData());
            // A page number equal to totalPages marks the last page. With totalPages 3, page 3
            // posts message 2, which turns load-more off, while pages 1 and 2 post message 1.
            if (invitateListRes.getCurrPage() == invitateListRes.getTotalPages()) {
                mHandler.sendEmptyMessage(2);
            } else {
                mHandler.sendEmptyMessage(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and holding only a WeakReference, so queued messages don't keep a finished activity
     * in memory. Messages that arrive after it is collected are dropped.
     */
    private static class mainHandler extends android.os.Handler {
        private final WeakReference<InvitateRecordActivity> mActivity;

        public mainHandler(InvitateRecordActivity activity) {
            mActivity = new WeakReference<InvitateRecordActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            InvitateRecordActivity activity = mActivity.get();
            if (activity != null) {
                activity.flushDataList(msg);
            }
        }
    }

    /**
     * Message 1 means more pages may follow and keeps load-more on unless the list is empty.
     * Message 2 means the last page and always turns load-more off. Both merge dataListTmp into
     * listData, then clear it so the next page isn't added twice.
     */
    public void flushDataList(Message msg) {
        if (msg.what == 1) {
            // A page after the first that returns no rows shows the end-of-list toast.
            if ((dataListTmp == null || dataListTmp.size() == 0) && currPage != 1) {
                MyToast.show(this, "已经到底了");
            }
            listData.addAll(dataListTmp);
            if (listData != null) {
                invitateRecordAdapter.setData(listData);
                invitateRecordAdapter.notifyDataSetChanged();
                invitate_recyclerview.setPullLoadEnable(true);
            } else {
                invitate_recyclerview.setPullLoadEnable(false);
            }

            // With nothing loaded at all, load-more is turned off and the empty view, which
            // retries on click, replaces the list.
            if (listData.size() == 0) {
                invitate_recyclerview.setPullLoadEnable(false);
                rl_empty.setVisibility(View.VISIBLE);
                rl_net_empty.setVisibility(View.GONE);
            } else {
                rl_empty.setVisibility(View.GONE);
                rl_net_empty.setVisibility(View.GONE);
            }
            dataListTmp.clear();

        } else if (msg.what == 2) {
            listData.addAll(dataListTmp);
            invitateRecordAdapter.setData(listData);
            invitateRecordAdapter.notifyDataSetChanged();
            dataListTmp.clear();
            if (listData.size() == 0) {
                rl_empty.setVisibility(View.VISIBLE);
                rl_net_empty.setVisibility(View.GONE);
            } else {
                rl_empty.setVisibility(View.GONE);
                rl_net_empty.setVisibility(View.GONE);
            }
            invitate_recyclerview.setPullLoadEnable(false);
        }
    }

    /**
     * On state "0", the page is stepped back so the next load-more asks for the same page again.
     * For example, a failure on page 3 leaves currPage at 2. The empty views change only when
     * nothing is shown yet: a failure text equal to the network-unavailable message shows
     * rl_net_empty, and any other text shows rl_empty.
     */
    @Override
    public void OnSelectInviteListFialCallBack(String state, String respanse) {
        if (state.equals("0")) {
            if (currPage > 1) {
                currPage--;
            }
            if (listData == null || listData.size() == 0) {
                if(respanse.equals("当前网络不可用")){
                    rl_empty.setVisibility(View.GONE);
                    rl_net_empty.setVisibility(View.VISIBLE);
                }else {
                    rl_empty.setVisibility(View.VISIBLE);
                    rl_net_empty.setVisibility(View.GONE);
                }
            }
        } else if (state.equals("2")) {
            PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else if (state.equals("3")) {
            RefresTokenUtil refresTokenUtil = new RefresTokenUtil();
            refresTokenUtil.refresToken();
            refresTokenUtil.setAdapterToFraImpl(new RefresSuccessImpl() {
                @Override
                public void refresSuccess() {
                    getListDatas();
                }
            });
        }
    }

    /**
     * Stops the dialog, the swipe spinner and both XRecycleview indicators together, since the
     * request could have started from any of them.
     */
    @Override
    public void closeSelectInviteListProgress() {
        closeLoadingProgressDialog();
        swipe_view.setRefreshing(false);
        invitate_recyclerview.stopRefresh();
        invitate_recyclerview.stopLoadMore();
    }
}
