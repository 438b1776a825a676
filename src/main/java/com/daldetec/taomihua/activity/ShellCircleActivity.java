/*
 * Shows a paged list of posts under two tabs, each with its own endpoint: the find flag picks
 * findList or selectListByType, and both send currPage, pageSize 8 and an MD5 sign of those two
 * values. Each success appends the page to dataListTmp and posts a message to mainHandler.
 * flushDataList then moves that page into listData, updates the adapter, and uses message 1 or 2
 * to decide whether load-more stays on. onRefresh restarts at page 1 and runs on tab clicks,
 * empty-view taps and every resume; onLoadMore advances the page, and tapping an item opens the
 * detail screen with that item as JSON.
 */
package com.daldetec.taomihua.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.ixravo.xlistview.view.xlist.XRecycleview;
import com.google.gson.Gson;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.adapter.ShellHomeAdapter;
import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.databinding.ActivityShellcircleBinding;
import com.daldetec.taomihua.enty.ShellHomeInfoRes;
import com.daldetec.taomihua.enty.ShellHomeRes;
import com.daldetec.taomihua.util.MyToast;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.xdroid.common.utils.PreferenceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShellCircleActivity extends BaseActivity implements View.OnClickListener, XRecycleview.IXListViewListener, SwipeRefreshLayout.OnRefreshListener {
    private ActivityShellcircleBinding binding;
    private ShellHomeAdapter shellHomeAdapter;
    private String tmpRespanse;
    /**
     * Items currently shown: cleared by onRefresh, grown only in flushDataList, and indexed by the
     * item click position.
     */
    private List<ShellHomeInfoRes> listData = new ArrayList<>();
    /**
     * Holds one response page between onSuccess and flushDataList; it is emptied after each flush
     * so a page is never appended twice.
     */
    private List<ShellHomeInfoRes> dataListTmp = new ArrayList<>();
    /**
     * 1-based page sent with each request; onLoadMore raises it before requesting, and a failed
     * load-more lowers it again.
     */
    private int currPage = 1;
    private int pageSize = 8;
    /**
     * True requests findList and false requests selectListByType; it starts true, matching the
     * first tab.
     */
    private boolean find;
    private ShellHomeInfoRes detailRec;
    /** The list request of either tab; dropped by a refresh and at destroy. */
    private Subscription subscription;
    /**
     * Created on the main thread while the activity is constructed, so flushDataList runs on the
     * main thread one loop turn after onSuccess posts.
     */
    private final mainHandler mHandler = new mainHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shellcircle);
        // No data is loaded here; onResume follows onCreate and calls onRefresh for the first
        // page.
        find = true;
        initView();
        initClick();
    }

    private void initView() {
        binding.recyclerView.setListViewListener(this);
        // Pull-to-refresh on the list is off, so reloads come only from onResume, tab clicks and
        // the empty views; load-more is switched in onRefresh and flushDataList.
        binding.recyclerView.setPullRefreshEnable(false);
        binding.recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        // The second argument is 1 here, while the home list builds the same adapter with 0.
        shellHomeAdapter = new ShellHomeAdapter(this, 1);
        binding.recyclerView.setAdapter(shellHomeAdapter);
    }

    private void initClick() {
        binding.rlFind.setOnClickListener(this);
        binding.rlTrends.setOnClickListener(this);
        binding.rlEmpty.setOnClickListener(this);
        binding.rlNetEmpty.setOnClickListener(this);
        shellHomeAdapter.setOnItemClickListener(new ShellHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ShellCircleActivity.this, ShellCircleDetailActivity.class);
                // Sends the tapped item as Gson JSON under the key detailRec, which
                // ShellCircleDetailActivity parses back into a ShellHomeInfoRes.
                intent.putExtra("detailRec", new Gson().toJson(listData.get(position)));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tab click resets both tab styles, highlights the chosen tab, sets find and reloads
            // from page 1, so the other tab's items are dropped.
            case R.id.rl_find:
                hintView();
                binding.viewFind.setVisibility(View.VISIBLE);
                binding.tvFind.setTextColor(Color.parseColor("#3688fe"));
                find = true;
                onRefresh();
                break;
            case R.id.rl_trends:
                hintView();
                binding.viewTrends.setVisibility(View.VISIBLE);
                binding.tvTrends.setTextColor(Color.parseColor("#3688fe"));
                find = false;
                onRefresh();
                break;
            case R.id.rl_empty:
            // Both empty views retry by reloading the current tab from page 1.
            case R.id.rl_net_empty:
                onRefresh();

                break;
            default:
                break;
        }
    }

    /**
     * Hides both tab underlines and gives both labels the unselected color before onClick
     * highlights one tab.
     */
    private void hintView() {
        binding.viewFind.setVisibility(View.GONE);
        binding.viewTrends.setVisibility(View.GONE);
        binding.tvFind.setTextColor(Color.parseColor("#333333"));
        binding.tvTrends.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Requests page currPage of the find tab; the result reaches the adapter only through mHandler
     * and flushDataList.
     */
    private void findList() {
        PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("currPage", currPage + "");
        hashMap.put("pageSize", pageSize + "");
        // The sign is the MD5 of SortKeyUtil's output for the two paging values, so it changes per
        // page; page 2 signs the map {currPage=2, pageSize=8}.
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        // The dialog opens once per request and closes in closeListProgress, which each callback
        // here calls first.
        showLoadingProgressDialog(this, "");
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        // Stores this endpoint path under REQUEST_CODE before sending, skipped when the
        // application context is null.
        if (BaseApplication.getAppContext() != null)
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/information/findList");
        // The network call runs on the io scheduler and the callbacks run on the main thread; the
        // returned Subscription goes into the field so onRefresh and onDestroy can drop it.
        subscription = mIServiceAPI.findList(currPage + "", pageSize + "", sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
            @Override
            public void onSuccess(String respanse) {
                closeListProgress();
                tmpRespanse = respanse;
                Gson gson = new Gson();
                ShellHomeRes res = gson.fromJson(respanse.toString(), ShellHomeRes.class);
                dataListTmp.addAll(res.getData().getPageList().getData());
                // Message 2 marks the last page and turns load-more off; message 1 keeps it on.
                // With 3 total pages, pages 1 and 2 send 1 and page 3 sends 2, while 0 total pages
                // at page 1 sends 1.
                if (res.getData().getPageList().getCurrPage() == res.getData().getPageList().getTotalPages()) {
                    mHandler.sendEmptyMessage(2);
                } else {
                    mHandler.sendEmptyMessage(1);
                }
                Log.e("发现", res.toString());
            }

            @Override
            public void onFaild(String s) {
                closeListProgress();
                // Empty views appear only while nothing is listed, so a failed load-more keeps the
                // items already shown; its page is asked for again by the next load-more.
                if (currPage > 1) {
                    currPage--;
                }
                if (listData == null || listData.size() == 0) {
                    // Exactly this failure text shows the network-empty view; any other text shows
                    // the general empty view.
                    if (s.equals("当前网络不可用")) {
                        binding.rlEmpty.setVisibility(View.GONE);
                        binding.rlNetEmpty.setVisibility(View.VISIBLE);
                    } else {
                        binding.rlEmpty.setVisibility(View.VISIBLE);
                        binding.rlNetEmpty.setVisibility(View.GONE);
                    }
                }
            }

            // Login and token failures only close the progress views and leave the list and
            // currPage as they are.
            @Override
            public void onToLogin(String s) {
                closeListProgress();
            }

            @Override
            public void onLossToken(String s) {
                closeListProgress();
            }
        }));
    }

    /**
     * Same flow as findList for the second tab, against selectListByType; this path does not keep
     * the raw response in tmpRespanse.
     */
    private void selectListByType() {
        PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("currPage", currPage + "");
        hashMap.put("pageSize", pageSize + "");
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        showLoadingProgressDialog(this, "");
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext() != null)
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/information/selectListByType");
        subscription = mIServiceAPI.selectListByType(currPage + "", pageSize + "", sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
            @Override
            public void onSuccess(String respanse) {
                closeListProgress();
                Gson gson = new Gson();
                ShellHomeRes res = gson.fromJson(respanse.toString(), ShellHomeRes.class);
                dataListTmp.addAll(res.getData().getPageList().getData());
                if (res.getData().getPageList().getCurrPage() == res.getData().getPageList().getTotalPages()) {
                    mHandler.sendEmptyMessage(2);
                } else {
                    mHandler.sendEmptyMessage(1);
                }
                Log.e("发现", res.toString());
            }

            @Override
            public void onFaild(String s) {
                closeListProgress();
                // Same page rollback and empty-view rule as the failure path in findList.
                if (currPage > 1) {
                    currPage--;
                }
                if (listData == null || listData.size() == 0) {
                    if (s.equals("当前网络不可用")) {
                        binding.rlEmpty.setVisibility(View.GONE);
                        binding.rlNetEmpty.setVisibility(View.VISIBLE);
                    } else {
                        binding.rlEmpty.setVisibility(View.VISIBLE);
                        binding.rlNetEmpty.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onToLogin(String s) {
                closeListProgress();
            }

            @Override
            public void onLossToken(String s) {
                closeListProgress();
            }
        }));
    }

    /**
     * Closes the dialog and stops both the refresh and the load-more indicators of the list,
     * whichever one is running.
     */
    private void closeListProgress() {
        closeLoadingProgressDialog();
        binding.recyclerView.stopRefresh();
        binding.recyclerView.stopLoadMore();
    }

    public void flushDataList(Message msg) {
        // Message 1 means a page that is not the last: it is appended, load-more stays on, and the
        // empty view shows only when nothing at all is listed.
        if (msg.what == 1) {

            if ((dataListTmp == null || dataListTmp.size() == 0) && currPage != 1) {
                //不是第一页且上一次请求获取的数据为空时直接显示“已经到底了”
                MyToast.show(this, "已经到底了");
            }
            listData.addAll(dataListTmp);
            if (listData != null) {
                shellHomeAdapter.setData(listData);
                shellHomeAdapter.notifyDataSetChanged();
                binding.recyclerView.setPullLoadEnable(true);
            } else {
                binding.recyclerView.setPullLoadEnable(false);
            }
            // An empty first page ends here, for example 0 items with 0 total pages: load-more
            // goes off and the empty view shows.
            if (listData.size() == 0) {//没有数据
                binding.recyclerView.setPullLoadEnable(false);
                binding.rlEmpty.setVisibility(View.VISIBLE);
                binding.rlNetEmpty.setVisibility(View.GONE);
            } else {
                binding.rlEmpty.setVisibility(View.GONE);
                binding.rlNetEmpty.setVisibility(View.GONE);
            }
            // Emptied because onSuccess appends to this list instead of replacing it, so the next
            // page starts from nothing.
            dataListTmp.clear();
        } else if (msg.what == 2) {
            listData.addAll(dataListTmp);
            shellHomeAdapter.setData(listData);
            shellHomeAdapter.notifyDataSetChanged();
            dataListTmp.clear();
            if (listData.size() == 0) {
                binding.rlEmpty.setVisibility(View.VISIBLE);
                binding.rlNetEmpty.setVisibility(View.GONE);
            } else {
                binding.rlEmpty.setVisibility(View.GONE);
                binding.rlNetEmpty.setVisibility(View.GONE);
            }
            binding.recyclerView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onRefresh() {
        Log.e("onRefresh", find + "");
        // Restart at page 1, drop a request still loading and drop shown items before the
        // request, so the response replaces the list instead of appending to it.
        currPage = 1;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        listData.clear();
        shellHomeAdapter.notifyDataSetChanged();
        // Load-more is re-enabled here; flushDataList turns it off again when the first page is
        // also the last.
        binding.recyclerView.setPullLoadEnable(true);
        if (find) {
            findList();
        } else {
            selectListByType();
        }
    }


    @Override
    public void onLoadMore() {
        currPage = currPage + 1;
        if (find) {
            findList();
        } else {
            selectListByType();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        // Drops a list request that is still loading, so its callbacks stop.
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive; a message that arrives
     * after the activity is collected is ignored.
     */
    private static class mainHandler extends Handler {
        private final WeakReference<ShellCircleActivity> mActivity;

        public mainHandler(ShellCircleActivity activity) {
            mActivity = new WeakReference<ShellCircleActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ShellCircleActivity activity = mActivity.get();
            if (activity != null) {
                activity.flushDataList(msg);

            }
        }
    }
}
