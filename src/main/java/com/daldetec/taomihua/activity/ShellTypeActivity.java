/*
 * Shows a paged list of records of one of three kinds, picked by the "type" intent extra, and
 * opens a detail screen when a row is tapped. Each fetch sends the current page, page size, sort
 * order and type along with an MD5 signature of those parameters, and is run through Rx. A
 * successful page is parsed on the main thread into the staging list dataListTmp. It then posts
 * message 1 (more pages) or 2 (last page) to mHandler. That handler calls flushDataList, which
 * moves the page into listData, refreshes the adapter, and sets load-more and the empty
 * placeholders. onRefresh restarts from page 1, onLoadMore asks for the next page, and onResume
 * and the sort tabs both go through onRefresh.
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
import com.daldetec.taomihua.adapter.ShellTypeAdapter;
import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.databinding.ActivityShelltypeBinding;
import com.daldetec.taomihua.enty.InvestDataRes;
import com.daldetec.taomihua.enty.ShellTypeRes;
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

public class ShellTypeActivity extends BaseActivity implements View.OnClickListener , XRecycleview.IXListViewListener,SwipeRefreshLayout.OnRefreshListener{
    private ActivityShelltypeBinding binding;
    private ShellTypeAdapter shellTypeAdapter;

    /**
     * Rows on screen; the same list is handed to the adapter and indexed by item clicks.
     */
    private List<InvestDataRes> listData = new ArrayList<>();
    /**
     * Holds one fetched page until flushDataList appends it to listData and clears it.
     */
    private List<InvestDataRes> dataListTmp = new ArrayList<>();
    /**
     * One-based page number sent with the next request; onRefresh sets it to 1 and onLoadMore
     * raises it.
     */
    private int currPage = 1;
    private int pageSize = 8;
    /**
     * Sort order sent to the server: the rl_new tab sets 1 and the rl_hot tab sets 2.
     */
    private int sort = 1;
    private String type;
    /**
     * The in-flight request, kept so that onRefresh and onDestroy can cancel it.
     */
    private Subscription subscription;

    private final mainHandler mHandler = new mainHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this,R.layout.activity_shelltype);
        // Read before initView and initClick because both branch on it; neither checks it for
        // null.
        type =getIntent().getStringExtra("type");

        initView();
        initClick();
    }

    private  void initView(){
        binding.recyclerView.setListViewListener(this);
        // Pull-to-refresh is turned off, so reloads come only from onResume, the placeholders and
        // the sort tabs.
        binding.recyclerView.setPullRefreshEnable(false);
        binding.recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));

        shellTypeAdapter = new ShellTypeAdapter(this);
        binding.recyclerView.setAdapter(shellTypeAdapter);

        // Any value other than "1", "2" or "3" leaves the title and the sort bar as the layout
        // defines them. The sort bar llTop is shown only for "3".
        if (type.equals("1")){
            binding.tvTitle.setText("投资人");
            binding.llTop.setVisibility(View.GONE);
        }else if (type.equals("2")){
            binding.tvTitle.setText("机构");
            binding.llTop.setVisibility(View.GONE);
        }else if (type.equals("3")){
            binding.tvTitle.setText("融资项目");
            binding.llTop.setVisibility(View.VISIBLE);
        }
    }

    private  void initClick(){
        binding.rlBack.setOnClickListener(this);
        binding.rlNew.setOnClickListener(this);
        binding.rlHot.setOnClickListener(this);
        binding.rlEmpty.setOnClickListener(this);
        binding.rlNetEmpty.setOnClickListener(this);

        shellTypeAdapter.setOnItemClickListener(new ShellTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes listData, which matches the adapter's rows because the
                // adapter was given that list. Type 1 opens the invest detail screen with the id
                // only, while types 2 and 3 open the project detail screen and pass their type
                // along.
                if (type.equals("1")){
                    Intent intent = new Intent(ShellTypeActivity.this,ShellInvestDetailActivity.class);
                    intent.putExtra("id",listData.get(position).getId());
                    startActivity(intent);
                }else if (type.equals("2")){
                    Intent intent = new Intent(ShellTypeActivity.this,ShellProjectDetailActivity.class);
                    intent.putExtra("id",listData.get(position).getId());
                    intent.putExtra("type","2");
                    startActivity(intent);
                }else if (type.equals("3")){
                    Intent intent = new Intent(ShellTypeActivity.this,ShellProjectDetailActivity.class);
                    intent.putExtra("id",listData.get(position).getId());
                    intent.putExtra("type","3");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_empty:
            case R.id.rl_net_empty:
                // Both placeholders work as retry buttons and reload from page 1.
                onRefresh();
                break;
            case R.id.rl_hot:
                // hintView greys out both tabs first, so only the chosen tab is left highlighted.
                // sort is set before onRefresh because selectList reads it when building the
                // request.
                hintView();
                binding.viewHot.setVisibility(View.VISIBLE);
                binding.tvHot.setTextColor(Color.parseColor("#ff0000"));
                sort = 2;
                onRefresh();
                break;
            case R.id.rl_new:
                hintView();
                binding.viewNew.setVisibility(View.VISIBLE);
                binding.tvNew.setTextColor(Color.parseColor("#ff0000"));
                sort = 1;
                onRefresh();
                break;
            default:
                break;
        }
    }

    private void hintView(){
        binding.viewNew.setVisibility(View.GONE);
        binding.viewHot.setVisibility(View.GONE);
        binding.tvNew.setTextColor(Color.parseColor("#333333"));
        binding.tvHot.setTextColor(Color.parseColor("#333333"));
    }

    private void selectList(){
        // Every value is sent as a string. The signature covers exactly these four keys, so a
        // parameter added to the request must also be added here or the signature will no longer
        // match it.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("currPage", currPage + "");
        hashMap.put("pageSize", pageSize + "");
        hashMap.put("sort", sort + "");
        hashMap.put("type", type+"");

        // Request signature: MD5 of the parameters sorted by key
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);

        showLoadingProgressDialog(this, "");

        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext() != null) {
            // Stores this endpoint path under REQUEST_CODE in shared preferences before
            // subscribing. The write is skipped when there is no application context.
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/invest/selectList");
        }
        // The request runs on the io scheduler and its callbacks come back on the main thread,
        // which is why they can touch binding and post to mHandler directly.
        subscription = mIServiceAPI.selectList(currPage + "", pageSize + "", sign,sort,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
                    @Override
                    public void onSuccess(String respanse) {
                        closeListProgress();
                        Gson gson = new Gson();
                        ShellTypeRes res = gson.fromJson(respanse.toString(), ShellTypeRes.class);
                        // The page is staged rather than shown here; flushDataList merges it into
                        // listData once the handler delivers the message.
                        dataListTmp.addAll(res.getData().getData());
                        // 2 = last page reached, 1 = more pages available
                        if (res.getData().getCurrPage() == res.getData().getTotalPages()) {
                            mHandler.sendEmptyMessage(2);
                        } else {
                            mHandler.sendEmptyMessage(1);
                        }
                        Log.e("发现", res.toString());
                    }

                    @Override
                    public void onFaild(String s) {
                        closeListProgress();
                        // The placeholders are shown only when nothing is on screen yet. A failed
                        // load-more keeps the rows that were already there, and its page is asked
                        // for again by the next one.
                        if (currPage > 1) {
                            currPage--;
                        }
                        if (listData == null || listData.size() == 0) {
                            // The no-network placeholder is chosen only when the failure text
                            // equals this exact string; any other failure shows the plain empty
                            // view.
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
                        // Login and token failures only stop the spinners; the list and the
                        // placeholders are left as they were.
                        closeListProgress();
                    }

                    @Override
                    public void onLossToken(String s) {
                        closeListProgress();
                    }
                }));
    }

    /**
     * Stops the dialog and both list indicators, since either a refresh or a load-more may have
     * started the request.
     */
    private void closeListProgress() {
        closeLoadingProgressDialog();
        binding.recyclerView.stopRefresh();
        binding.recyclerView.stopLoadMore();
    }

    /**
     * Static, holding the activity through a weak reference, so queued messages do not keep a
     * finished activity reachable. A message that arrives after the activity has been collected is
     * dropped.
     */
    private static class mainHandler extends Handler {
        private final WeakReference<ShellTypeActivity> mActivity;

        public mainHandler(ShellTypeActivity activity) {
            mActivity = new WeakReference<ShellTypeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ShellTypeActivity activity = mActivity.get();
            if (activity != null) {
                activity.flushDataList(msg);
            }
        }
    }

    public void flushDataList(Message msg) {
        if (msg.what == 1) {
            // The "reached the end" toast appears only when a page after the first comes back
            // empty.
            if ((dataListTmp == null || dataListTmp.size() == 0) && currPage != 1) {
                MyToast.show(this, "已经到底了");
            }
            listData.addAll(dataListTmp);
            if (listData != null) {
                shellTypeAdapter.setData(listData);
                shellTypeAdapter.notifyDataSetChanged();
                // Message 1 means more pages exist, so load-more is re-enabled after each page.
                binding.recyclerView.setPullLoadEnable(true);
            }else {
                binding.recyclerView.setPullLoadEnable(false);
            }

            // A list that is still empty after the merge disables load-more and shows the empty
            // placeholder instead.
            if (listData.size() == 0) {
                binding.recyclerView.setPullLoadEnable(false);
                binding.rlEmpty.setVisibility(View.VISIBLE);
                binding.rlNetEmpty.setVisibility(View.GONE);
            } else {
                binding.rlEmpty.setVisibility(View.GONE);
                binding.rlNetEmpty.setVisibility(View.GONE);
            }
            // Clearing the staging list keeps the next page from adding these rows again.
            dataListTmp.clear();
        } else if (msg.what == 2) {
            listData.addAll(dataListTmp);
            shellTypeAdapter.setData(listData);
            shellTypeAdapter.notifyDataSetChanged();
            dataListTmp.clear();
            if (listData.size() == 0) {
                binding.rlEmpty.setVisibility(View.VISIBLE);
                binding.rlNetEmpty.setVisibility(View.GONE);
            } else {
                binding.rlEmpty.setVisibility(View.GONE);
                binding.rlNetEmpty.setVisibility(View.GONE);
            }
            // On the last page load-more is always turned off, whatever the row count. onRefresh
            // turns it back on.
            binding.recyclerView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onRefresh() {
        Log.e("onRefresh",sort+"+"+type);
        // Reset to page 1, drop a request still loading and empty both lists before the request,
        // so rows from the previous sort or query are not mixed in.
        currPage = 1;
        if (subscription != null) {
            // A cancelled request never reaches its callbacks, so a page from the old sort cannot
            // be appended to the new list.
            subscription.unsubscribe();
        }
        listData.clear();
        // The adapter is notified right away so the old rows disappear while the new request
        // loads.
        shellTypeAdapter.notifyDataSetChanged();
        dataListTmp.clear();
        binding.recyclerView.setPullLoadEnable(true);
        selectList();
    }

    @Override
    public void onLoadMore() {
        // The raised page number is what selectList sends. onFaild lowers it again if this request
        // fails.
        currPage++;
        selectList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1, while the chosen sort order is kept.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops callbacks from reaching the views after the activity is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
