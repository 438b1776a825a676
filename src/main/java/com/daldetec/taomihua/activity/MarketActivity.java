/*
 * Shows a paged, filterable list of supply entries and keeps it in step with the user's login and
 * VIP state. onResume reads the login flag, asks the server for the user's VIP state, and then
 * reloads page 1. Each load builds a signed parameter map in getSupplyList and hands it to
 * SelectListAllPresenter. The presenter answers through the success, failure and progress
 * callbacks. Parsed rows are staged in dataListTmp and merged into dataList on the main thread by
 * the handler and flushDataList. Tab and filter clicks change supplyType or isCompensate and
 * restart from page 1.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixravo.xlistview.view.xlist.XRecycleview;
import com.google.gson.Gson;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.adapter.MarketAdapter;
import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.enty.MyVipRes;
import com.daldetec.taomihua.impl.RefresSuccessImpl;
import com.daldetec.taomihua.presenter.SelectListAllPresenter;
import com.daldetec.taomihua.util.MyToast;
import com.daldetec.taomihua.util.RefresTokenUtil;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.daldetec.taomihua.view.SelectListAllView;
import com.xdroid.common.utils.PreferenceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarketActivity extends BaseActivity implements View.OnClickListener,
        XRecycleview.IXListViewListener, SwipeRefreshLayout.OnRefreshListener,
        SelectListAllView {
    private RelativeLayout rl_all, rl_speed, rl_work, rl_white, rl_search, rl_empty, rl_net_empty;
    private TextView tv_all, tv_speed, tv_work, tv_white, tv_title, tv_search, tv_tj;
    private View view_all, view_speed, view_work, view_white;
    private String applyNum = "";
    private SelectListAllPresenter selectListAllPresenter;
    private XRecycleview recycler_view;
    private LinearLayoutManager linearLayoutManager;
    private MarketAdapter daiMarketAdapter;
    private MyVipRes myVipRes;
    /**
     * hasLogged holds the strings "true" or "false" as read from preferences, and every check
     * compares against them. supplyType is the active tab and is sent with every list request.
     */
    private String hasLogged = "false", supplyType = "0";
    /**
     * Page numbers are 1-based. onLoadMore advances the page before the request, and a status 0
     * failure steps it back.
     */
    private int currPage = 1;
    /**
     * supplyId keeps the id of the last tapped row, so it survives the login round trip and
     * onActivityResult can still open that row.
     */
    private String uid = "", isCompensate = "0", supplyId = "1";
    /**
     * Overwritten by every page that parses. It only feeds the last-page comparison in the success
     * callback.
     */
    private int mtotalPages = 1;
    /**
     * The same list instance is handed to the adapter through setData, so item positions in the
     * click listener index straight into it.
     */
    private ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();
    /**
     * Staging buffer filled by the success callback and emptied by flushDataList after each merge,
     * or by the parse-error path.
     */
    private ArrayList<HashMap<String, Object>> dataListTmp = new ArrayList<>();

    /**
     * The field initializer runs while the activity is built on the main thread, so the handler
     * binds to the main looper and flushDataList always runs there.
     */
    private final mainHandler mHandler = new mainHandler(this);

    /**
     * Holds the activity only weakly, so a queued message does not keep a finished activity alive.
     * If the activity has been collected, the message is dropped.
     */
    private static class mainHandler extends Handler {
        private final WeakReference<MarketActivity> mActivity;

        public mainHandler(MarketActivity activity) {
            mActivity = new WeakReference<MarketActivity>(activity);//弱引用
        }

        @Override
        public void handleMessage(Message msg) {
            MarketActivity activity = mActivity.get();
            if (activity != null) activity.flushDataList(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        // The presenter is created before initView, so it exists before any load that onResume
        // triggers.
        selectListAllPresenter = new SelectListAllPresenter(this);
        initView();
        initClick();
        // The cached map from mcache supplies the four tab labels and the title. When it is
        // present, each of the five keys must map to a non-null value, because toString is called
        // on each one.
        HashMap<String, Object> map = (HashMap<String, Object>) mcache.getAsObject("onlineswitch");
        if (map != null) {
            tv_all.setText(map.get("marketFirst").toString());
            tv_speed.setText(map.get("marketSecond").toString());
            tv_work.setText(map.get("marketThree").toString());
            tv_white.setText(map.get("marketFour").toString());
            tv_title.setText(map.get("secondTabBar").toString());
        }
    }

    private void initView() {
        rl_all = findViewById(R.id.rl_all);
        rl_speed = findViewById(R.id.rl_speed);
        rl_work = findViewById(R.id.rl_work);
        rl_white = findViewById(R.id.rl_white);

        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setListViewListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.getRecyclerView().setLayoutManager(linearLayoutManager);
        daiMarketAdapter = new MarketAdapter(this);
        recycler_view.setAdapter(daiMarketAdapter);
        rl_empty = findViewById(R.id.rl_empty);
        rl_net_empty = findViewById(R.id.rl_net_empty);

        tv_all = findViewById(R.id.tv_all);
        tv_speed = findViewById(R.id.tv_speed);
        tv_work = findViewById(R.id.tv_work);
        tv_white = findViewById(R.id.tv_white);
        tv_title = findViewById(R.id.tv_title);

        view_all = findViewById(R.id.view_all);
        view_speed = findViewById(R.id.view_speed);
        view_work = findViewById(R.id.view_work);
        view_white = findViewById(R.id.view_white);

        rl_search = findViewById(R.id.rl_search);
        tv_search = findViewById(R.id.tv_search);
        tv_tj = findViewById(R.id.tv_tj);
        // The apply-count text comes from preferences as written elsewhere and defaults to empty
        // when none is stored.
        applyNum = PreferenceHelper.readString(MarketActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "tv_applynum", "");
        tv_tj.setText(applyNum);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, for example after coming back from login or detail. The login flag
        // and the shared MainActivity.mainLogin are re-synced before the list is reloaded.
        hasLogged = PreferenceHelper.readString(MarketActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
        if (hasLogged.equals("true")) {
            MainActivity.mainLogin = true;
            selectMy();
        } else {
            // A logged-out user never sees the compensation filter, because only selectMy's VIP
            // check can make it visible again.
            rl_search.setVisibility(View.GONE);
            MainActivity.mainLogin = false;
        }
        // Reloads page 1 on every resume, whatever the login state.
        onRefresh();
    }
//查询用户信息

    private void selectMy() {
        // These locals shadow the uid field, so selectMy never changes what getSupplyList sends.
        String uid = PreferenceHelper.readString(MarketActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        String token = PreferenceHelper.readString(MarketActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");


        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        // The sign is derived from the same map of parameters that the request sends. If a
        // parameter is added to the call, it must also be added to hashMap, or the sign will not
        // cover it.
        final String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        final String sign = TGmd5.getMD5(strSign);
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext() != null) {
            // Stores the request path in preferences before subscribing. This write is skipped
            // when the application context is not yet available.
            PreferenceHelper.write(BaseApplication.getAppContext(),
                    SPConstants.SHARED_PREFERENCE_NAME,
                    SPConstants.REQUEST_CODE, "/user/selectMy");
        }
        // The network work runs on the io scheduler and the results are delivered on the main
        // thread, so the callbacks below may touch views directly.
        mIServiceAPI.selectMy(token, uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("qqq", "qqq");
                        myVipRes = new Gson().fromJson(response, MyVipRes.class);
                        // A vipState of 0 hides the compensation filter, and any other value shows
                        // it. The value is also saved to preferences and to MainActivity.openVIP
                        // for other screens.
                        int vipState = myVipRes.getData().getVipState();
                        if (vipState == 0) {
                            rl_search.setVisibility(View.GONE);
                        } else {
                            rl_search.setVisibility(View.VISIBLE);
                        }
                        PreferenceHelper.write(MarketActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "vipState", vipState);
                        MainActivity.openVIP = vipState;
                    }

                    @Override
                    public void onFaild(String response) {
                        Log.e("ww", "w");
                    }

                    @Override
                    public void onToLogin(String response) {
                        Log.e("ee", "eee");
                        // Clears only the stored login flag and the shared flag. The filter's
                        // visibility and the loaded list stay as they are until the next resume.
                        PreferenceHelper.write(MarketActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                                SPConstants.HAS_LOGGED, "false");
                        MainActivity.mainLogin = false;
                    }

                    @Override
                    public void onLossToken(String response) {
                        Log.e("rr", "rr");
                        MainActivity.mainLogin = false;
                        PreferenceHelper.write(MarketActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                                SPConstants.HAS_LOGGED, "false");
                    }

                }));

    }

    /**
     * 获取基本信息
     */
    private void getSupplyList() {
        //是否登录判断
        if (hasLogged.equals("false")) {
            // Logged-out requests send an empty uid, which still takes part in the sign.
            uid = "";
        } else {
            uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("currPage", currPage + "");
        hashMap.put("supplyType", supplyType);
        hashMap.put("uid", uid);
        hashMap.put("isCompensate", isCompensate);
        // The four fixed entries mirror the literal arguments passed to selectListAll below ("",
        // "0", "", "desc"). If either side changes, the other must change with it, or the sign
        // will no longer match the sent values.
        hashMap.put("hitsSort", "");
        hashMap.put("recommend", "0");
        hashMap.put("raidersIndex", "");
        hashMap.put("orderIndexSort", "desc");
        final String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        final String sign = TGmd5.getMD5(strSign);

        // closeSelectListAllProgress dismisses this dialog.
        showLoadingProgressDialog(this, "");
        Log.e("jieqian", hashMap.toString() + "===" + currPage + "+=" + sign + "+=" + supplyType + "+=" + uid + "+=" + isCompensate + "+=0" + "orderIndexSort=desc");
        selectListAllPresenter.selectListAll(currPage + "", sign, supplyType, uid, isCompensate, "", "0", "", "desc");
    }

    private void initClick() {
        rl_all.setOnClickListener(this);
        rl_speed.setOnClickListener(this);
        rl_work.setOnClickListener(this);
        rl_white.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        rl_empty.setOnClickListener(this);
        rl_net_empty.setOnClickListener(this);

        daiMarketAdapter.setOnItemClickListener(new MarketAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the id before checking login, so both branches, and the later
                // onActivityResult, use the same row.
                supplyId = dataList.get(position).get("id").toString();
                if (hasLogged.equals("false")) {
                    Intent intent = new Intent(MarketActivity.this, LoginActivity.class);
                    intent.putExtra("requestlog", true);
                    // Request code 12345 is matched in onActivityResult, which opens the detail
                    // screen only when login returns RESULT_OK.
                    startActivityForResult(intent, 12345);
                } else {
                    Intent intent = new Intent(MarketActivity.this, MarketDetailActivity.class);
                    intent.putExtra("id", supplyId);
                    startActivity(intent);
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_empty:
            case R.id.rl_net_empty:
                onRefresh();
                break;
            case R.id.rl_speed:
                // Each tab first resets all four indicators and colors, then highlights itself,
                // sets supplyType and reloads from page 1.
                hintView();
                view_speed.setVisibility(View.VISIBLE);
                tv_speed.setTextColor(Color.parseColor("#ff0000"));
                supplyType = "1";
                onRefresh();
                break;
            case R.id.rl_work:
                hintView();
                view_work.setVisibility(View.VISIBLE);
                tv_work.setTextColor(Color.parseColor("#ff0000"));
                supplyType = "2";
                onRefresh();
                break;
            case R.id.rl_all: // 全部 0 极速 1 职业 2 白户 3
                hintView();
                view_all.setVisibility(View.VISIBLE);
                tv_all.setTextColor(Color.parseColor("#ff0000"));
                supplyType = "0";
                onRefresh();
                break;
            case R.id.rl_search:
                // The filter toggles on its label. While the first label is showing, a tap
                // switches the label, sets isCompensate to "0" and reloads. While the second is
                // showing, a tap switches back with "1". Any other label text does nothing.
                if (tv_search.getText().toString().equals("全部")) {
                    tv_search.setText("未理赔");
                    isCompensate = "0";
                    onRefresh();
                } else if (tv_search.getText().toString().equals("未理赔")) {
                    tv_search.setText("全部");
                    isCompensate = "1";
                    onRefresh();
                }
                break;
            case R.id.rl_white:
                hintView();
                view_white.setVisibility(View.VISIBLE);
                tv_white.setTextColor(Color.parseColor("#ff0000"));
                supplyType = "3";
                onRefresh();
                break;
        }
    }

    /**
     * Resets all four tabs to the unselected state, with the indicator hidden and grey text,
     * before one is re-highlighted.
     */
    private void hintView() {
        view_all.setVisibility(View.GONE);
        view_speed.setVisibility(View.GONE);
        view_white.setVisibility(View.GONE);
        view_work.setVisibility(View.GONE);

        tv_all.setTextColor(Color.parseColor("#333333"));
        tv_speed.setTextColor(Color.parseColor("#333333"));
        tv_white.setTextColor(Color.parseColor("#333333"));
        tv_work.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    public void onRefresh() {
        currPage = 1;
        // The list is cleared and the adapter told at once, so old rows vanish while the new page
        // loads. dataListTmp is not touched here.
        dataList.clear();
        daiMarketAdapter.notifyDataSetChanged();
        getSupplyList();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before asking for it. If a status 0 failure follows, the counter is
        // stepped back so the next scroll asks for the same page again.
        currPage++;
        getSupplyList();
    }

    /**
     * Rows come from data.data.data, and every value is stored as a string. Parsed rows are staged
     * in dataListTmp and merged on the main thread by flushDataList; a malformed page is dropped
     * and handled as a failed one. Message 2 is sent only when currPage equals totalPages exactly
     * and marks the last page. Any other pair, such as page 1 of 0, sends 1 and leaves load-more
     * enabled.
     */
    @Override
    public void OnSelectListAllSuccCallBack(String status, String response) {
        // Example: currPage 3 with totalPages 3 sends 2, and load-more is switched off. Page 2 of
        // 5 sends 1, and the rows are appended. Numbers become strings through getString, so an id
        // of 5 is stored as "5".
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject data2Json = jsonObject.getJSONObject("data").getJSONObject("data");
            int mcurrPage = data2Json.getInt("currPage");
            mtotalPages = data2Json.getInt("totalPages");
            JSONArray dataArray = data2Json.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jsoo = dataArray.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<>();
                Iterator<String> it = jsoo.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = jsoo.getString(key);
                    map.put(key, value);
                }
                dataListTmp.add(map);
            }
            if (mcurrPage == mtotalPages) {
                mHandler.sendEmptyMessage(2);
            } else {
                mHandler.sendEmptyMessage(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Drops rows from the half-parsed page before reporting failure, so they are never
            // merged.
            dataListTmp.clear();
            OnSelectListAllFialCallBack("0", "");
        }
    }

    /**
     * Status 0 steps a failed load-more back a page, so the next one asks for it again, and shows
     * an empty view only when nothing is loaded yet. The network view is chosen only when the
     * message matches that exact text. Status 2 marks the user logged out and opens login. Status
     * 3 refreshes the token and then repeats the request for the same currPage.
     */
    @Override
    public void OnSelectListAllFialCallBack(String status, String response) {
        if (status.equals("0")) {
            // Never goes below 1, because a failed first page is already at 1.
            if (currPage > 1) currPage--;
            // When rows are already showing, a failure leaves them and the views unchanged, and
            // only the page counter moves.
            if (dataList == null || dataList.size() == 0) {
                if (response.equals("当前网络不可用")) {
                    rl_empty.setVisibility(View.GONE);
                    rl_net_empty.setVisibility(View.VISIBLE);
                } else {
                    rl_empty.setVisibility(View.VISIBLE);
                    rl_net_empty.setVisibility(View.GONE);
                }
            }

        } else if (status.equals("2")) {
            PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
            // This login screen is started without the "requestlog" extra and not for a result,
            // unlike the one opened from the item click.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else if (status.equals("3")) {
            RefresTokenUtil refresTokenUtil = new RefresTokenUtil();
            refresTokenUtil.refresToken();
            // After the token refresh reports success, getSupplyList runs again. It re-reads uid
            // and re-signs the request with the current parameters.
            refresTokenUtil.setAdapterToFraImpl(new RefresSuccessImpl() {
                @Override
                public void refresSuccess() {
                    getSupplyList();
                }
            });
        }
    }


    @Override
    public void closeSelectListAllProgress() {
        // Ends both the load-more and the refresh indicators of the list, together with the
        // dialog, so one call covers either kind of load.
        recycler_view.stopLoadMore();
        recycler_view.stopRefresh();
        closeLoadingProgressDialog();
    }

    public void flushDataList(Message msg) {
        // A what of 1 means more pages may follow. A toast appears when a later page comes back
        // with no rows, and page 1 never shows it.
        if (msg.what == 1) {
            if ((dataListTmp == null || dataListTmp.size() == 0) && currPage != 1)
                MyToast.show(this, "已经到底了");
            dataList.addAll(dataListTmp);
            if (dataList != null) {
                daiMarketAdapter.setData(dataList);
                daiMarketAdapter.notifyDataSetChanged();
                // Load-more is re-enabled after each non-final page, and the empty check below may
                // turn it off again.
                recycler_view.setPullLoadEnable(true);
            } else {
                recycler_view.setPullLoadEnable(false);
            }
            // Example: page 1 of 0 pages with no rows sends 1 because 1 is not 0. The list stays
            // empty, so load-more is disabled and the empty view is shown.
            if (dataList.size() == 0) {
                recycler_view.setPullLoadEnable(false);
                rl_empty.setVisibility(View.VISIBLE);
                rl_net_empty.setVisibility(View.GONE);
            } else {
                rl_empty.setVisibility(View.GONE);
                rl_net_empty.setVisibility(View.GONE);
            }
            dataListTmp.clear();
        } else if (msg.what == 2) {
            // The last page is merged the same way as any other, and the rows, if any, are kept.
            dataList.addAll(dataListTmp);
            daiMarketAdapter.setData(dataList);
            daiMarketAdapter.notifyDataSetChanged();
            dataListTmp.clear();
            if (dataList.size() == 0) {
                rl_empty.setVisibility(View.VISIBLE);
                rl_net_empty.setVisibility(View.GONE);
            } else {
                rl_empty.setVisibility(View.GONE);
                rl_net_empty.setVisibility(View.GONE);
            }
            // After the final page load-more always stays off until onRefresh or a tab change
            // starts again from page 1.
            recycler_view.setPullLoadEnable(false);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as the user backing out of login, leaves the screen without
        // opening the detail screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12345:
                    Intent intent = new Intent(MarketActivity.this, MarketDetailActivity.class);
                    // Uses the id kept in supplyId from the tap that started login, because no row
                    // position comes back with the result.
                    intent.putExtra("id", supplyId);
                    startActivity(intent);
                    break;
            }
        }
    }

}
