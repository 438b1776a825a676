/*
 * Loads a paged list of strategy items into a pull-to-refresh list, opening the detail screen for
 * a tapped item or the login screen first when the stored login flag is "false". onRefresh and
 * onLoadMore set the page counter and call getSupplyList, which signs the parameters and asks the
 * presenter for that page. The presenter answers through the success, failure and progress
 * callbacks. The success callback parses rows into a holding list and posts message 1 or 2 to the
 * handler. On the main thread, flushDataList then moves those rows into the shown list and toggles
 * the empty views and load-more.
 */
package com.daldetec.taomihua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixravo.xlistview.view.xlist.XRecycleview;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.adapter.StategyMsgAdapter;
import com.daldetec.taomihua.constants.SPConstants;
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

public class MoreStategyActivity extends BaseActivity implements View.OnClickListener, XRecycleview.IXListViewListener, SelectListAllView {
    private RelativeLayout rl_back;
    private XRecycleview recycler_view;
    private TextView tv_title;
    private String title;
    /**
     * Kept as a string compared with "false", and reread from shared preferences in every onResume
     * so that a login finished on another screen applies once the user comes back here.
     */
    private String hasLogged = "false";
    /**
     * Holds the id of the last tapped row so that onActivityResult can still open that row after
     * the login screen returns.
     */
    private String supplyId = "1";
    private String supplyType = "0";
    private StategyMsgAdapter stategyMsgAdapter;
    private LinearLayoutManager linearLayoutManager;
    //请求获取攻略数据接口
    private SelectListAllPresenter selectListAllPresenter;
    /**
     * Page numbers start at 1; mtotalPages is overwritten by every successful response and only
     * read there, to decide whether the page just loaded is the last one.
     */
    private int currPage = 1;
    private int mtotalPages = 1;
    /**
     * dataList is what the adapter shows; dataListTmp gathers the rows of a single response until
     * flushDataList appends them to dataList and empties it again.
     */
    private ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> dataListTmp = new ArrayList<>();
    private RelativeLayout rl_empty;
    private RelativeLayout rl_net_empty;

    /**
     * The handler holds the activity only through a WeakReference, and it is created while the
     * activity is being built, so it posts to that thread's looper.
     */
    private final mainHandler mHandler = new mainHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        selectListAllPresenter = new SelectListAllPresenter(this);
        title = getIntent().getStringExtra("title");
        initView();
        initClick();
        // The first page is requested only after initView and initClick, because the response path
        // uses the adapter, the list view and the empty views they set up.
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hasLogged = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
    }

    private void initView() {
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        rl_empty = findViewById(R.id.rl_empty);
        rl_net_empty = findViewById(R.id.rl_net_empty);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setListViewListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.getRecyclerView().setLayoutManager(linearLayoutManager);
        stategyMsgAdapter = new StategyMsgAdapter(this);
        recycler_view.setAdapter(stategyMsgAdapter);
    }

    private void initClick() {
        rl_back.setOnClickListener(this);
        stategyMsgAdapter.setOnItemClickListener(new StategyMsgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The id is stored before the login check so that either branch, and a later login
                // result, use the same row.
                supplyId = dataList.get(position).get("id").toString();
                if (MoreStategyActivity.this.hasLogged.equals("false")) {
                    Intent intent = new Intent(MoreStategyActivity.this, LoginActivity.class);
                    intent.putExtra("requestlog", true);
                    // Request code 12345 is the one onActivityResult checks before opening the
                    // detail screen.
                    startActivityForResult(intent, 12345);
                } else {
                    Intent intent = new Intent(MoreStategyActivity.this, MarketDetailActivity.class);
                    intent.putExtra("id", supplyId);
                    startActivity(intent);
                }
            }
        });

    }

    private void getSupplyList() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("supplyType", supplyType);
        hashMap.put("currPage", currPage + "");
        hashMap.put("recommend", "0");
        hashMap.put("type", "1");
        hashMap.put("minPassProbability", "");
        hashMap.put("minLendingSpeed", "");
        hashMap.put("isCredit", "0");
        hashMap.put("isOperator", "0");
        hashMap.put("isIdentity", "0");
        hashMap.put("raidersIndexSort", "desc");
        hashMap.put("hitsSort", "");
        // The sign is the MD5 of the parameter map after SortKeyUtil orders its keys, so the same
        // page and filters always give the same sign.
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        // This loading dialog stays open until the presenter calls closeSelectListAllProgress.
        showLoadingProgressDialog(this, "");
        selectListAllPresenter.selectListAll2(supplyType, "0", 1, currPage + "", "", "", "0", "0", "0", "desc", "", sign);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh empties the shown rows and goes back to page 1, so the next flush rebuilds the
        // list from the first page only.
        dataList.clear();
        currPage = 1;
        getSupplyList();
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request, so after pages 1 and 2 a pull asks for page 3;
        // a failed request does not roll it back.
        currPage++;
        getSupplyList();
    }

    @Override
    public void OnSelectListAllSuccCallBack(String state, String respanse) {
        try {
            JSONObject objJson = new JSONObject(respanse);
            JSONObject json2 = objJson.getJSONObject("data");
            JSONObject data2Json = json2.getJSONObject("data");
            int mcurrPage = data2Json.getInt("currPage");
            mtotalPages = data2Json.getInt("totalPages");
            JSONArray dataArray = data2Json.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jsoo = dataArray.getJSONObject(i);
                HashMap<String, Object> map1 = new HashMap<String, Object>();
                Iterator<String> it = jsoo.keys();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    String value = jsoo.getString(key);
                    map1.put(key, value);
                }
                dataListTmp.add(map1);
            }
            // With totalPages 3, pages 1 and 2 send message 1, which keeps load-more enabled, and
            // page 3 sends message 2, which turns it off; a single-page result goes straight to
            // message 2.
            if (mcurrPage == mtotalPages) {
                mHandler.sendEmptyMessage(2);
            } else {
                mHandler.sendEmptyMessage(1);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void OnSelectListAllFialCallBack(String state, String respanse) {
        // State "0" changes the empty views only when no rows are shown yet, and it picks the
        // network-empty view only when the response text exactly equals the fixed network message.
        if (state.equals("0")) {
            if ((dataList == null || dataList.size() == 0)) {
                if (respanse.equals("当前网络不可用")) {
                    rl_empty.setVisibility(View.GONE);
                    rl_net_empty.setVisibility(View.VISIBLE);
                } else {
                    rl_empty.setVisibility(View.VISIBLE);
                    rl_net_empty.setVisibility(View.GONE);
                }
            }

        } else if (state.equals("2")) {
            // State "2" clears the stored login flag and opens the login screen.
            PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else if (state.equals("3")) {
            // State "3" refreshes the token and then repeats the request for the current page,
            // with currPage unchanged.
            RefresTokenUtil refresTokenUtil = new RefresTokenUtil();
            refresTokenUtil.refresToken();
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
        // Both list indicators are stopped because this one callback ends either a refresh or a
        // load-more.
        recycler_view.stopLoadMore();
        recycler_view.stopRefresh();
        closeLoadingProgressDialog();
    }


    /**
     * Runs on the handler's thread; message 1 means more pages remain and message 2 means the last
     * page has arrived, and both append dataListTmp to dataList and then clear it.
     */
    public void flushDataList(Message msg) {
        if (msg.what == 1) {
            if ((dataListTmp == null || dataListTmp.size() == 0)) {
                // A toast appears only when a later page returns no rows; an empty first page
                // falls through to the empty view below.
                if (currPage != 1) {
                    MyToast.show(MoreStategyActivity.this, "已经到底了");
                }
            }
            dataList.addAll(dataListTmp);

            if (dataList != null) {
                stategyMsgAdapter.setData(dataList);
                stategyMsgAdapter.notifyDataSetChanged();
                recycler_view.setPullLoadEnable(true);
            } else {
                recycler_view.setPullLoadEnable(false);
            }
            // Even on a non-final page, an overall empty list turns load-more off and shows the
            // plain empty view.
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
            dataList.addAll(dataListTmp);
            stategyMsgAdapter.setData(dataList);
            stategyMsgAdapter.notifyDataSetChanged();
            dataListTmp.clear();
            if (dataList.size() == 0) {
                rl_empty.setVisibility(View.VISIBLE);
                rl_net_empty.setVisibility(View.GONE);
            } else {
                rl_empty.setVisibility(View.GONE);
                rl_net_empty.setVisibility(View.GONE);
            }
            // After the last page, pulling to load more is turned off whatever the row count.
            recycler_view.setPullLoadEnable(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 12345 goes on to the detail screen, using the
        // supplyId stored at tap time.
        if (resultCode == RESULT_OK && requestCode == 12345) {
            Intent intent = new Intent(this, MarketDetailActivity.class);
            intent.putExtra("id", supplyId);
            startActivity(intent);
        }
    }

    private static class mainHandler extends Handler {
        private final WeakReference<MoreStategyActivity> mActivity;

        public mainHandler(MoreStategyActivity activity) {
            mActivity = new WeakReference<MoreStategyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected the reference is null, and the message is
            // dropped.
            MoreStategyActivity activity = mActivity.get();
            if (activity != null) {
                activity.flushDataList(msg);
            }
        }
    }
}
