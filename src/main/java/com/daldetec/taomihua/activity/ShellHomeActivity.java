/*
 * Home screen with a banner area, three entry buttons and an item list, reloaded on every resume
 * and on swipe-to-refresh. getListDatas requests one page of selectListAll and reads the same
 * response twice: org.json pulls the banner entries into bannerListTmp as string maps, and Gson
 * pulls the list into dataListTmp. A handler message then has flushDataList give the list to the
 * adapter and lay out the banners as one image, a pager with dots, or a placeholder. Banner taps
 * open the matching link unless it is "#", and the entry buttons open ShellTypeActivity with a
 * type value.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.adapter.ShellHomeAdapter;
import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.databinding.ActivityShellhomeBinding;
import com.daldetec.taomihua.enty.ShellHomeInfoRes;
import com.daldetec.taomihua.enty.ShellHomeRes;
import com.daldetec.taomihua.util.AdViewpagerUtil;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.xdroid.common.utils.PreferenceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShellHomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdViewpagerUtil.OnAdItemClickListener {
    private ActivityShellhomeBinding binding;
    private ShellHomeAdapter shellHomeAdapter;
    /**
     * List from the latest response: it is replaced, not appended, on each refresh and handed to
     * the adapter as is.
     */
    private List<ShellHomeInfoRes> dataListTmp = new ArrayList<>();
    /**
     * Never advanced in this class, so every request asks for page 1 with 8 items.
     */
    private int currPage = 1;
    private int pageSize = 8;
    /**
     * Messages posted from onSuccess are handled here on the main thread; the handler holds the
     * activity weakly.
     */
    private final mainHandler mHandler = new mainHandler(this);
    /**
     * One map per banner entry with every value read as a string; onSuccess fills it and
     * flushDataList reads it.
     */
    private ArrayList<HashMap<String, Object>> bannerListTmp = new ArrayList<>();
    /**
     * Image URLs and link URLs are built from bannerListTmp in the same order, so index i in both
     * lists refers to the same banner; onItemClick relies on this.
     */
    private ArrayList<String> bannerUrls = new ArrayList<>();
    private ArrayList<String> bannerLinkUrls = new ArrayList<>();
    /**
     * Created on the first response that has two or more banners and reused after that.
     */
    private AdViewpagerUtil adViewpagerUtil;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shellhome);
        initView();
        initClick();
        binding.recyclerview.setFocusableInTouchMode(false);

    }

    private void initView() {
        // Four colors cycle in the refresh spinner; a swipe calls onRefresh.
        binding.swipeView.setColorSchemeColors(Color.parseColor("#0099cc"), Color.parseColor("#33b5e5"), Color.parseColor("#99cc00"), Color.parseColor("#99cc00"));
        binding.swipeView.setOnRefreshListener(this);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        shellHomeAdapter = new ShellHomeAdapter(this, 0);
        binding.recyclerview.setAdapter(shellHomeAdapter);
    }

    private void initClick() {
        binding.llHome1.setOnClickListener(this);
        binding.llHome2.setOnClickListener(this);
        binding.llHome3.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Each entry button opens ShellTypeActivity with its own type string, "1" to "3".
            case R.id.ll_home1:
                intent = new Intent(this, ShellTypeActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.ll_home2:
                intent = new Intent(this, ShellTypeActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.ll_home3:
                intent = new Intent(this, ShellTypeActivity.class);
                intent.putExtra("type", "3");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the home data; the sign is the MD5 of SortKeyUtil's output for currPage and
     * pageSize, as in the circle screen's requests.
     */
    private void getListDatas() {
        PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("currPage", currPage + "");
        hashMap.put("pageSize", pageSize + "");
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        showLoadingProgressDialog(this, "");
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        // Stores this endpoint path under REQUEST_CODE before sending, only when the application
        // context exists.
        if (BaseApplication.getAppContext() != null)
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/information/selectListAll");
        subscription = mIServiceAPI.selectListAll(currPage + "", pageSize + "", sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
            @Override
            public void onSuccess(String respanse) {
                closeListProgress();
                // Banner parsing is separate from the list: any exception is swallowed and the
                // list still loads. If data.banner is missing, the clear never runs and the
                // previous banners stay; a failure partway through the loop keeps the entries read
                // so far.
                try {
                    JSONObject jsa = new JSONObject(respanse);
                    JSONArray bannerList = jsa.getJSONObject("data").getJSONArray("banner");
                    bannerListTmp.clear();
                    for (int i = 0; i < bannerList.length(); i++) {
                        JSONObject jsoo = bannerList.getJSONObject(i);
                        HashMap<String, Object> map1 = new HashMap<String, Object>();
                        Iterator<String> it = jsoo.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            // getString turns numbers and other values into text, so every map
                            // value is a String.
                            String value = jsoo.getString(key);
                            map1.put(key, value);
                        }
                        bannerListTmp.add(map1);
                    }
                } catch (Exception ex) {

                }

                Gson gson = new Gson();
                ShellHomeRes res = gson.fromJson(respanse.toString(), ShellHomeRes.class);
                // Cleared before adding, so each response replaces the shown list instead of
                // growing it.
                dataListTmp.clear();
                dataListTmp.addAll(res.getData().getPageList().getData());
                // Only message 1 is ever sent; flushDataList handles it on the main thread after
                // this callback returns.
                mHandler.sendEmptyMessage(1);
                Log.e("shell", dataListTmp.toString());
            }

            @Override
            public void onFaild(String s) {
                closeListProgress();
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
     * Stops both the dialog and the swipe spinner, whichever one started the load.
     */
    private void closeListProgress() {
        closeLoadingProgressDialog();
        binding.swipeView.setRefreshing(false);
    }

    public void flushDataList(Message msg) {
        // bannerUrls and bannerLinkUrls are rebuilt from scratch on each message. With 0 banners
        // the placeholder shows, with 1 banner the single image view shows it, and with 3 banners
        // they go to the pager with its dots.
        if (msg.what == 1) {
            shellHomeAdapter.setData(dataListTmp);
            shellHomeAdapter.notifyDataSetChanged();
            bannerUrls.clear();
            bannerLinkUrls.clear();
            if (bannerListTmp.size() != 0) {
                if (bannerListTmp.size() == 1) {
                    binding.imPicbanner.setVisibility(View.VISIBLE);
                    binding.viewpager.setVisibility(View.GONE);
                    binding.lyDots.setVisibility(View.GONE);
                    for (HashMap<String, Object> stringObjectHashMap : bannerListTmp) {
                        // picUrl is a relative path that gets the host prefix; linkUrl is kept as
                        // received.
                        bannerUrls.add("http://api.example" + stringObjectHashMap.get("picUrl").toString());
                        bannerLinkUrls.add(stringObjectHashMap.get("linkUrl").toString());
                    }
                    // Skips both the disk and the memory cache, so the single banner image is
                    // fetched again on each refresh.
                    Glide.with(this).load(bannerUrls.get(0).toString())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .error(R.mipmap.pictures_no).into(binding.imPicbanner);
                } else {
                    binding.imPicbanner.setVisibility(View.GONE);
                    binding.viewpager.setVisibility(View.VISIBLE);
                    binding.lyDots.setVisibility(View.VISIBLE);
                    bannerUrls.clear();
                    bannerLinkUrls.clear();
                    for (HashMap<String, Object> stringObjectHashMap : bannerListTmp) {
                        bannerUrls.add("http://api.example" + stringObjectHashMap.get("picUrl").toString());
                        bannerLinkUrls.add(stringObjectHashMap.get("linkUrl").toString());
                    }
                    if (adViewpagerUtil == null) {
                        // Built once with the pager and the dot container; later responses only
                        // call setDatas on it.
                        adViewpagerUtil = new AdViewpagerUtil(this, binding.viewpager,
                                binding.lyDots, 6);
                    }
                    adViewpagerUtil.setDatas(bannerUrls.size(), bannerUrls);
                    adViewpagerUtil.setOnAdItemClickListener(this);
                }
            } else {
                binding.imPicbanner.setVisibility(View.VISIBLE);
                binding.viewpager.setVisibility(View.GONE);
                binding.lyDots.setVisibility(View.GONE);
                binding.imPicbanner.setImageResource(R.mipmap.pictures_no);
            }

        }
    }

    @Override
    public void onItemClick(View view, int flag) {
        String linkurl = bannerLinkUrls.get(flag);
        if (!linkurl.equals("#")) {
            Intent intent = new Intent(this, AgentWebActivity.class);
            intent.putExtra("linkUrl", linkurl);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        getListDatas();
    }

    @Override
    protected void onResume() {
        // Reloads on every return to the screen, so the list and banners show the latest response.
        super.onResume();
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a list request that is still loading, so its callbacks stop.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Holds the activity weakly, so queued messages do not keep it alive and any that arrive after
     * it is collected are ignored.
     */
    private static class mainHandler extends Handler {
        private final WeakReference<ShellHomeActivity> mActivity;

        public mainHandler(ShellHomeActivity activity) {
            mActivity = new WeakReference<ShellHomeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ShellHomeActivity activity = mActivity.get();
            if (activity != null) {
                activity.flushDataList(msg);
            }
        }
    }
}
