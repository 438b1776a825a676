/*
 * Shows a paged, pull-to-refresh list of market items whose query depends on the raidersIndex
 * passed in the launching intent, and sends each tap either to login or to a detail screen. Every
 * resume and every pull refresh resets to page 1 and calls getSupplyList, which signs the query
 * and passes it to SelectListAllPresenter; the replies come back through the SelectListAllView
 * callbacks. A successful reply is parsed into dataListTmp, and then a message to mHandler makes
 * flushDataList move those rows into dataList and the adapter. On failure the code steps the page
 * counter back, switches the empty views, forces a new login, or refreshes the token and retries.
 */
package com.daldetec.taomihua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixravo.xlistview.view.xlist.XRecycleview;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.adapter.MarketAdapter;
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

public class RecommendDaiActivity extends BaseActivity
        implements View.OnClickListener, XRecycleview.IXListViewListener, SelectListAllView {
    private SelectListAllPresenter selectListAllPresenter;
    private RelativeLayout rl_back, rl_empty, rl_net_empty;
    private TextView tv_title;
    private LinearLayoutManager linearLayoutManager;
    private XRecycleview recycler_view;
    private MarketAdapter daiMarketAdapter;
    private String title;
    /**
     * Comes from the launching intent and defaults to 0. Values 0 to 3 and every other value
     * except 4 send the same query apart from their own raidersIndex. The value 4 sends a
     * hits-sorted query with recommend 1 and raidersIndex "0".
     */
    private int raidersIndex = 0;
    /**
     * Login flag as stored in preferences and read again on every onResume; only the exact string
     * "false" counts as logged out.
     */
    private String hasLogged = "false";
    /**
     * supplyId holds the id of the last tapped row, so it is still set when the login round trip
     * ends in onActivityResult. supplyType is sent unchanged with every request.
     */
    private String supplyId = "1", supplyType = "0";
    /**
     * Page to request next. onRefresh sets it to 1 and onLoadMore increments it. A state "0"
     * failure steps it back again when it is above 1.
     */
    private int currPage = 1;
    private String uid = "";
    private int mtotalPages = 1;
    /**
     * dataList is what the adapter shows. dataListTmp buffers the rows of the latest reply until
     * flushDataList appends them and clears it.
     */
    private ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> dataListTmp = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        selectListAllPresenter = new SelectListAllPresenter(this);
        title = getIntent().getStringExtra("title");
        raidersIndex = getIntent().getIntExtra("raidersIndex",0);
        initView();
        initClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read before onRefresh, so a return from LoginActivity reloads the list with
        // the stored uid. onResume also runs after onCreate, so this call makes the first load as
        // well.
        hasLogged = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
        onRefresh();
    }

    private void initView(){
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        rl_empty = findViewById(R.id.rl_empty);
        rl_net_empty = findViewById(R.id.rl_net_empty);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setListViewListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.getRecyclerView().setLayoutManager(linearLayoutManager);
        daiMarketAdapter = new MarketAdapter(this);
        recycler_view.setAdapter(daiMarketAdapter);

    }

    private void initClick(){
        rl_back.setOnClickListener(this);
        daiMarketAdapter.setOnItemClickListener(new MarketAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the row's "id" from dataList, so position must index the list the adapter
                // was last given. It is kept in a field rather than a local because the logged-out
                // path still needs it in onActivityResult.
                supplyId = dataList.get(position).get("id").toString();
                if(hasLogged.equals("false")){//未登陆
                    Intent intent = new Intent(RecommendDaiActivity.this, LoginActivity.class);
                    intent.putExtra("requestlog", true);
                    // onActivityResult matches request code 12345 and opens the detail screen once
                    // login returns RESULT_OK.
                    startActivityForResult(intent, 12345);
                }else{

                    Intent intent = new Intent(RecommendDaiActivity.this, MarketDetailActivity.class);
                    intent.putExtra("id",supplyId);
                    startActivity(intent);
                }
            }
        });
    }

    private void getSupplyList(){
        // A logged-out user sends an empty uid, and that empty value is also part of the signed
        // map.
        if(hasLogged.equals("false")){//未登陆
            Log.e("wwwwww", "www");
            uid = "";

        }else{
            Log.e("uid", "uid");
            uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        }
        if (raidersIndex==0){
            HashMap<String,String> hashMap = new HashMap<String, String>();
            hashMap.put("currPage",currPage + "");
            hashMap.put("supplyType",supplyType);
            hashMap.put("uid",uid);
            hashMap.put("isCompensate","0");
            hashMap.put("hitsSort","");
            hashMap.put("recommend","0");
            hashMap.put("raidersIndex",raidersIndex + "");
            hashMap.put("orderIndexSort","desc");

            // The sign is the MD5 of the key-sorted map, and the map holds the same values as the
            // positional arguments to selectListAll, so the two must be edited together. For
            // example, page 2 appears as "2" in both places.
            String strSign = SortKeyUtil.sortKeys(hashMap).toString();
            String sign = TGmd5.getMD5(strSign);
            // The dialog shown here is dismissed by closeSelectListAllProgress.
            showLoadingProgressDialog(RecommendDaiActivity.this, "");
            Log.e("raidersIndex", hashMap.toString()+"==="+currPage + "+" + sign +"+"+supplyType+"+"+uid+"+0++0+"+raidersIndex);
            selectListAllPresenter.selectListAll(currPage+"", sign, supplyType, uid, "0", "", "0", raidersIndex + "", "desc");

        }else if (raidersIndex==1){
            HashMap<String,String> hashMap = new HashMap<String, String>();
            hashMap.put("currPage",currPage + "");
            hashMap.put("supplyType",supplyType);
            hashMap.put("uid",uid);
            hashMap.put("isCompensate","0");
            hashMap.put("hitsSort","");
            hashMap.put("recommend","0");
            hashMap.put("raidersIndex",raidersIndex + "");
            hashMap.put("orderIndexSort","desc");

            String strSign = SortKeyUtil.sortKeys(hashMap).toString();
            String sign = TGmd5.getMD5(strSign);
            showLoadingProgressDialog(RecommendDaiActivity.this, "");
            Log.e("raidersIndex", hashMap.toString()+"==="+currPage + "+" + sign +"+"+supplyType+"+"+uid+"+0++0+"+raidersIndex);
            selectListAllPresenter.selectListAll(currPage+"", sign, supplyType, uid, "0", "", "0", raidersIndex + "", "desc");
        }else if (raidersIndex==2){
            HashMap<String,String> hashMap = new HashMap<String, String>();
            hashMap.put("currPage",currPage + "");
            hashMap.put("supplyType",supplyType);
            hashMap.put("uid",uid);
            hashMap.put("isCompensate","0");
            hashMap.put("hitsSort","");
            hashMap.put("recommend","0");
            hashMap.put("raidersIndex",raidersIndex + "");
            hashMap.put("orderIndexSort","desc");
            String strSign = SortKeyUtil.sortKeys(hashMap).toString();
            String sign = TGmd5.getMD5(strSign);

            showLoadingProgressDialog(RecommendDaiActivity.this, "");
            Log.e("raidersIndex", hashMap.toString()+"==="+currPage + "+" + sign +"+"+supplyType+"+"+uid+"+0++0+"+raidersIndex);
            selectListAllPresenter.selectListAll(currPage+"", sign, supplyType, uid, "0", "", "0", raidersIndex + "", "desc");
        }else if (raidersIndex==3){
            HashMap<String,String> hashMap = new HashMap<String, String>();
            hashMap.put("currPage",currPage + "");
            hashMap.put("supplyType",supplyType);
            hashMap.put("uid",uid);
            hashMap.put("isCompensate","0");
            hashMap.put("hitsSort","");
            hashMap.put("recommend","0");
            hashMap.put("raidersIndex",raidersIndex + "");
            hashMap.put("orderIndexSort","desc");
            String strSign = SortKeyUtil.sortKeys(hashMap).toString();
            String sign = TGmd5.getMD5(strSign);
            showLoadingProgressDialog(RecommendDaiActivity.this, "");
            Log.e("raidersIndex", hashMap.toString()+"==="+currPage + "+" + sign +"+"+supplyType+"+"+uid+"+0++0+"+raidersIndex);
            selectListAllPresenter.selectListAll(currPage+"", sign, supplyType, uid, "0", "", "0", raidersIndex + "", "desc");
        }else if (raidersIndex==4){
            HashMap<String,String> hashMap = new HashMap<String, String>();
            hashMap.put("currPage",currPage + "");
            hashMap.put("supplyType",supplyType);
            hashMap.put("uid",uid);
            hashMap.put("isCompensate","0");
            // Index 4 sends hitsSort "desc", recommend "1", raidersIndex forced to "0" and an
            // empty orderIndexSort. The call below passes the same values.
            hashMap.put("hitsSort","desc");
            hashMap.put("recommend","1");
            hashMap.put("raidersIndex","0");
            hashMap.put("orderIndexSort","");
            String strSign = SortKeyUtil.sortKeys(hashMap).toString();
            String sign = TGmd5.getMD5(strSign);
            showLoadingProgressDialog(RecommendDaiActivity.this, "");
            Log.e("raidersIndex", hashMap.toString()+"==="+currPage + "+" + sign +"+"+supplyType+"+"+uid+"+0+desc+1+"+raidersIndex);
            selectListAllPresenter.selectListAll(currPage+"", sign, supplyType, uid, "0", "desc", "1", "0", "");
        }else {
            // Any other index, including negative values and values above 4, uses the same
            // parameters as 0 to 3 with its own raidersIndex.
            HashMap<String,String> hashMap = new HashMap<String, String>();
            hashMap.put("currPage",currPage + "");
            hashMap.put("supplyType",supplyType);
            hashMap.put("uid",uid);
            hashMap.put("isCompensate","0");
            hashMap.put("hitsSort","");
            hashMap.put("recommend","0");
            hashMap.put("raidersIndex",raidersIndex + "");
            hashMap.put("orderIndexSort","desc");
            String strSign = SortKeyUtil.sortKeys(hashMap).toString();
            String sign = TGmd5.getMD5(strSign);
            showLoadingProgressDialog(RecommendDaiActivity.this, "");
            selectListAllPresenter.selectListAll(currPage+"", sign, supplyType, uid, "0", "", "0", raidersIndex + "", "desc");

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {

        // Clearing dataList and notifying first empties the screen before page 1 arrives.
        // dataListTmp is not cleared here; flushDataList or the parse-error path empties it.
        dataList.clear();
        daiMarketAdapter.notifyDataSetChanged();
        currPage = 1;
        getSupplyList();

    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and a state "0" failure steps it back. For
        // example, a scroll moves the page from 2 to 3, the request fails, and the counter returns
        // to 2, so the next scroll asks for page 3 again.
        currPage = currPage + 1;
        getSupplyList();
    }

    @Override
    public void OnSelectListAllSuccCallBack(String state, String respanse) {
        try {
            // The rows sit two "data" levels deep. A missing key or a wrong type throws
            // JSONException, which the catch below handles.
            JSONObject data2Json = new JSONObject(respanse).getJSONObject("data").getJSONObject("data");
            int mcurrPage = data2Json.getInt("currPage");
            mtotalPages = data2Json.getInt("totalPages");
            json2List(data2Json.getJSONArray("data"));
            // Message 2 marks the last page and disables load-more, while message 1 keeps it
            // enabled. With currPage 3 and totalPages 3 the reply sends 2; with page 1 of 5 it
            // sends 1. The screen changes only when mHandler processes the message.
            if (mcurrPage == mtotalPages) {
                mHandler.sendEmptyMessage(2);
            } else {
                mHandler.sendEmptyMessage(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Rows parsed before the failing element are discarded. The error is then reported as
            // state "0" with an empty text, so an empty list shows rl_empty rather than the
            // network view.
            dataListTmp.clear();
            OnSelectListAllFialCallBack("0", "");
        }
    }

    /**
     * 将Json转换至集合
     */
    private void json2List(JSONArray jsonArray) throws JSONException {
        // Each array element becomes one map from every key to getString's text form, so numbers
        // arrive as strings. Rows go only to dataListTmp and stay off screen until flushDataList
        // runs.
        HashMap<String, Object> map1 = null;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsoo = jsonArray.getJSONObject(i);
            map1 = new HashMap<>();
            for (Iterator iter = jsoo.keys(); iter.hasNext(); ) {
                String key = (String) iter.next();
                String value;
                value = jsoo.getString(key);
                map1.put(key, value);
            }
            dataListTmp.add(map1);
        }
    }

    @Override
    public void OnSelectListAllFialCallBack(String state, String respanse) {
        // State "0" is a general failure. State "2" clears the stored login flag and opens
        // LoginActivity. State "3" refreshes the token and repeats getSupplyList for the current
        // page. Other states do nothing.
        if (state.equals("0")) {
            if (currPage > 1) currPage--;
            // The empty views only replace an empty list, so rows already shown stay visible after
            // a failed load-more. The fixed network-unavailable text selects rl_net_empty; any
            // other text selects rl_empty.
            if (dataList == null || dataList.size() == 0) {
                if(respanse.equals("当前网络不可用")){
                    rl_empty.setVisibility(View.GONE);
                    rl_net_empty.setVisibility(View.VISIBLE);
                }else{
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
                    getSupplyList();
                }
            });
        }
    }

    @Override
    public void closeSelectListAllProgress() {
        // Stops both pull indicators, because the same callback ends refresh and load-more
        // requests alike. It also dismisses the dialog shown in getSupplyList.
        recycler_view.stopLoadMore();
        recycler_view.stopRefresh();
        closeLoadingProgressDialog();
    }

    /**
     * 更新数据
     */
    public void flushDataList(Message msg) {
        // Message 1 means more pages remain. It appends the buffered rows and enables load-more,
        // unless the combined list is empty. An empty batch beyond page 1 also shows a toast.
        if (msg.what == 1) {
            if (dataListTmp == null || dataListTmp.size() == 0) {
                if (currPage != 1) {
                    MyToast.show(this, "已经到底了");
                }
            }
            dataList.addAll(dataListTmp);
            if (dataList != null) {
                daiMarketAdapter.setData(dataList);
                daiMarketAdapter.setTopIcon(false);
                daiMarketAdapter.notifyDataSetChanged();
                recycler_view.setPullLoadEnable(true);
            } else {
                recycler_view.setPullLoadEnable(false);
            }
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
            daiMarketAdapter.setData(dataList);
            daiMarketAdapter.setTopIcon(false);
            daiMarketAdapter.notifyDataSetChanged();
            dataListTmp.clear();
            if (dataList.size() == 0) {
                rl_empty.setVisibility(View.VISIBLE);
                rl_net_empty.setVisibility(View.GONE);
            } else {
                rl_empty.setVisibility(View.GONE);
                rl_net_empty.setVisibility(View.GONE);
            }
            recycler_view.setPullLoadEnable(false);
        }
    }

    /**
     * The handler is static and holds a weak reference, so queued messages do not keep a finished
     * activity reachable. A message that arrives after the activity is collected is dropped.
     */
    private static class mainHandler extends Handler {

        private final WeakReference<RecommendDaiActivity> mActivity;

        public mainHandler(RecommendDaiActivity activity) {
            mActivity = new WeakReference<RecommendDaiActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RecommendDaiActivity activity = mActivity.get();
            if (activity != null) {
                activity.flushDataList(msg);
            }
        }
    }

    /**
     * Created during construction, before onCreate, on the looper of the constructing thread.
     * Every flushDataList call arrives through it.
     */
    private final mainHandler mHandler = new mainHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the login started from a row tap, with code 12345 and RESULT_OK, continues to the
        // detail screen, using the supplyId saved at tap time.
        if (resultCode == RESULT_OK && requestCode == 12345) {
            Intent intent = new Intent(RecommendDaiActivity.this, MarketDetailActivity.class);
            intent.putExtra("id",supplyId);
            startActivity(intent);
        }
    }


}
