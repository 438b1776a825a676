/*
 * Shows a paged list of compensation records in a pull-to-refresh recycler view and sets an apply
 * button from the server's membership state. Each onResume calls onRefresh, which resets to page 1
 * and calls getListDatas; that method signs the request, fetches one page on an IO thread and
 * handles the reply on the main thread. A successful reply updates the button and the remaining
 * count, stages the page in dataListTmp, and posts message 1 or 2 to mHandler, whose flushDataList
 * merges the staged rows into listData and decides whether load-more stays on. vipState and
 * compensateCount are set only by a successful reply, and onClick reads them later.
 */
package com.daldetec.taomihua.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.ixravo.xlistview.view.xlist.XRecycleview;
import com.google.gson.Gson;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.adapter.CompensateRecordAdapter;
import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.databinding.ActivityCompensaterecordBinding;
import com.daldetec.taomihua.enty.CompensateListRes;
import com.daldetec.taomihua.enty.CompensateRes;
import com.daldetec.taomihua.impl.RefresSuccessImpl;
import com.daldetec.taomihua.util.MyToast;
import com.daldetec.taomihua.util.RefresTokenUtil;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.xdroid.common.utils.PreferenceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompensateRecordActivity extends BaseActivity implements View.OnClickListener, XRecycleview.IXListViewListener {

    private ActivityCompensaterecordBinding binding;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Rows handed to the adapter; only onRefresh clears it, so it grows page by page between
     * refreshes.
     */
    private List<CompensateRes> listData = new ArrayList();

    /**
     * Staging list for the page just received; flushDataList appends it to listData and then
     * clears it, so each page is added once.
     */
    private List<CompensateRes> dataListTmp = new ArrayList();

    /**
     * 1-based page index: onRefresh sets it to 1, onLoadMore raises it before the request, and
     * onFaild lowers it again when a later page fails.
     */
    private int currPage = 1;

    private int pageSize = 8;
    /**
     * Membership state from the last successful reply; onClick acts only on "1" and "2", and any
     * other value leaves the button without effect.
     */
    private String vipState;
    private String compensateCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_compensaterecord);
        initView();
        initClick();
    }

    private CompensateRecordAdapter compensateRecordAdapter;

    /**
     * Wires the list once: this activity handles pull and load events, rows use a vertical linear
     * layout, and later loads only refresh this same adapter.
     */
    private void initView() {

        binding.recyclerview.setListViewListener(this);
        linearLayoutManager = new LinearLayoutManager(this);

        binding.recyclerview.getRecyclerView().setLayoutManager(linearLayoutManager);

        compensateRecordAdapter = new CompensateRecordAdapter(this);
        binding.recyclerview.setAdapter(compensateRecordAdapter);
    }

    private void initClick() {
        binding.rlBack.setOnClickListener(this);
        binding.tvApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // With state "1" and a count other than "0" this opens ApplyCompensateActivity; with
            // "1" and "0", or with "2", it just finishes, matching the renewal text the reply gave
            // the button.
            case R.id.tv_Apply:
                if (vipState.equals("1")) {
                    if (compensateCount.equals("0")) {
                        finish();
                    } else {
                        openActivity(ApplyCompensateActivity.class);
                    }
                } else if(vipState.equals("2")){
                    finish();
                }
                break;
        }
    }

    /**
     * The signature covers only uid, currPage and pageSize, as the MD5 of the sorted map; the
     * token goes as its own argument. On page 2 the signed map holds uid, currPage "2" and
     * pageSize "8".
     */
    private void getListDatas() {
        String uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        String token = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        hashMap.put("currPage", "" + currPage);
        hashMap.put("pageSize", "" + pageSize);
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        showLoadingProgressDialog(this, "");
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext() != null) {
            // Stores this request's path under REQUEST_CODE before the call, skipped when the
            // application context is null.
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/compensate/selectList");
        }
        mIServiceAPI.selectCompensateList(token, uid, "" + currPage, "" + pageSize, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
                    @Override
                    public void onSuccess(String respanse) {
                        closeListProgress();
                        // The apply button appears only after a successful reply, so onClick can
                        // act on vipState only once it is set.
                        binding.tvApply.setVisibility(View.VISIBLE);
                        JSONObject dataPage = null;
                        try {
                            JSONObject dataJson = new JSONObject(respanse).getJSONObject("data");
                            dataPage = dataJson.getJSONObject("page");
                            vipState = dataJson.get("vipState").toString();
                            compensateCount = dataJson.get("compensateCount").toString();
                            // State "1" gets the claim text unless the count is "0"; a count of
                            // "0", or any other state, gets the renewal text.
                            if (vipState.equals("1")){
                                binding.tvApply.setText("申请理赔");
                                if(compensateCount.equals("0")){
                                    binding.tvApply.setText("去续费");
                                }
                            }else {
                                binding.tvApply.setText("去续费");
                            }
                            binding.tvCompensateCount.setText("理赔剩余"+compensateCount+"个");

                            Gson gson = new Gson();
                            CompensateListRes res = gson.fromJson(dataPage.toString(), CompensateListRes.class);
                            dataListTmp.addAll(res.getData());
                            // The page is treated as the last one when currPage equals totalPages:
                            // with 3 pages, page 3 posts 2 and turns load-more off, while page 1
                            // posts 1.
                            if (res.getCurrPage() == res.getTotalPages()) {
                                mHandler.sendEmptyMessage(2);
                            } else {
                                mHandler.sendEmptyMessage(1);
                            }
                            Log.e("222", res.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(String message) {
                        closeListProgress();
                        // A failed load-more steps currPage back, so the next pull asks for the
                        // same page again.
                        if (currPage > 1) {
                            currPage--;
                        }
                        // Empty-state views are switched only when nothing is shown yet; the
                        // network-unavailable message picks the network view, any other message
                        // the general empty view.
                        if (listData == null || listData.size() == 0) {
                            if (message.equals("当前网络不可用")) {
                                binding.rlEmpty.setVisibility(View.GONE);
                                binding.rlNetEmpty.setVisibility(View.VISIBLE);
                            } else {
                                binding.rlEmpty.setVisibility(View.VISIBLE);
                                binding.rlNetEmpty.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onToLogin(String message) {
                        closeListProgress();
                    }

                    @Override
                    public void onLossToken(String message) {
                        // After a token refresh succeeds the same page is asked for again, because
                        // currPage is left unchanged here.
                        RefresTokenUtil refresTokenUtil = new RefresTokenUtil();
                        refresTokenUtil.refresToken();
                        refresTokenUtil.setAdapterToFraImpl(new RefresSuccessImpl() {
                            @Override
                            public void refresSuccess() {
                                getListDatas();
                            }
                        });
                    }
                }));

    }

    /**
     * Stops both the refresh and the load-more indicators, since either gesture may have started
     * the request.
     */
    private void closeListProgress() {
        closeLoadingProgressDialog();
        binding.recyclerview.stopRefresh();
        binding.recyclerview.stopLoadMore();
    }

    /**
     * Runs on the main thread through mHandler: message 1 means more pages remain and message 2
     * means the last page arrived.
     */
    public void flushDataList(Message msg) {
        if (msg.what == 1) {
            // The end-of-list toast shows only when a page after the first comes back empty.
            if ((dataListTmp == null || dataListTmp.size() == 0) && currPage != 1) {
                MyToast.show(this, "已经到底了");
            }
            listData.addAll(dataListTmp);
            if (listData != null) {
                compensateRecordAdapter.setData(listData);
                compensateRecordAdapter.notifyDataSetChanged();
                binding.recyclerview.setPullLoadEnable(true);
            } else {
                binding.recyclerview.setPullLoadEnable(false);
            }
            // An empty list turns load-more off and shows the empty view in place of the list.
            if (listData.size() == 0) {
                binding.recyclerview.setPullLoadEnable(false);
                binding.rlEmpty.setVisibility(View.VISIBLE);
                binding.rlNetEmpty.setVisibility(View.GONE);
            } else {
                binding.rlEmpty.setVisibility(View.GONE);
                binding.rlNetEmpty.setVisibility(View.GONE);
            }
            dataListTmp.clear();
        } else if (msg.what == 2) {
            listData.addAll(dataListTmp);
            compensateRecordAdapter.setData(listData);
            compensateRecordAdapter.notifyDataSetChanged();
            dataListTmp.clear();
            if (listData.size() == 0) {
                binding.rlEmpty.setVisibility(View.VISIBLE);
                binding.rlNetEmpty.setVisibility(View.GONE);
            } else {
                binding.rlEmpty.setVisibility(View.GONE);
                binding.rlNetEmpty.setVisibility(View.GONE);
            }
            // After the last page load-more is always off until the next refresh.
            binding.recyclerview.setPullLoadEnable(false);
        }
    }

    private final mainHandler mHandler = new mainHandler(this);

    /**
     * Holds the activity through a WeakReference so queued messages do not keep a closed screen
     * alive; a message is dropped if the activity is gone.
     */
    private static class mainHandler extends Handler {
        private final WeakReference<CompensateRecordActivity> mActivity;

        public mainHandler(CompensateRecordActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CompensateRecordActivity activity = mActivity.get();
            if (activity != null) {
                activity.flushDataList(msg);
            }
        }
    }


    @Override
    public void onRefresh() {
        // Resets the page and clears the shown rows before the request, so page 1 replaces the
        // list instead of adding to it.
        currPage = 1;
        listData.clear();
        getListDatas();

    }

    @Override
    public void onLoadMore() {
        currPage++;
        getListDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen, for example from ApplyCompensateActivity, reloads from page
        // 1.
        onRefresh();
    }
}
