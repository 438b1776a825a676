/*
 * Shows a tabbed, paged news list with a banner area above it, fetching each page through
 * GetNewsListPresenter and opening items in AgentWebActivity. A request starts in onRefresh or
 * onLoadMore, which set currPage; initDatas then signs the type and page and calls the presenter.
 * The success callback parses items into dataListTmp and, on page one, the banner, then posts a
 * handler message whose code says whether more pages remain. flushDataList, run from that message,
 * appends dataListTmp to dataList, refreshes the adapter, toggles load-more and the empty views,
 * and empties dataListTmp. Tapping an item first records the read through AddNewsReadPresenter and
 * opens the detail page only when that call succeeds.
 */
package com.daldetec.taomihua.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixravo.xlistview.view.xlist.XRecycleview;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.adapter.NewsMsgAdapter;
import com.daldetec.taomihua.presenter.AddNewsReadPresenter;
import com.daldetec.taomihua.presenter.GetNewsListPresenter;
import com.daldetec.taomihua.util.AdViewpagerUtil;
import com.daldetec.taomihua.util.IndexSwipeRefreshLayout;
import com.daldetec.taomihua.util.MyToast;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.daldetec.taomihua.view.AddNewsReadView;
import com.daldetec.taomihua.view.GetNewsListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, XRecycleview.IXListViewListener, GetNewsListView, AdViewpagerUtil.OnAdItemClickListener,AddNewsReadView {
    /**
     * Id of the most recently tapped item, kept here so the read-success callback can build the
     * detail link for it.
     */
    private String newsId = "1";
    /**
     * Selected tab, sent as the list type; onClick sets 1, 2 or 3.
     */
    private int type = 1;
    /**
     * Page to request next: reset to 1 by onRefresh, raised by onLoadMore, lowered again when a
     * load fails.
     */
    private int currPage = 1;
    private int mtotalPages = 1;
    private RelativeLayout rl_hot, rl_financial, rl_adroot, rl_dai, rl_empty, rl_net_empty;
    private TextView tv_hot, tv_financial, tv_dai;
    private View view_hot, view_financial, view_dai;
    private ImageView im_picbanner;
    private LinearLayout ly_dots;
    private ViewPager viewpager;
    private WindowManager wm;
    private int width;
    private LinearLayoutManager linearLayoutManager;
    private NewsMsgAdapter newsMsgAdapter;
    private IndexSwipeRefreshLayout swipe_view;
    private XRecycleview recycler_view;
    /**
     * dataList holds every item shown; dataListTmp holds only the page just parsed, until
     * flushDataList merges and clears it.
     */
    private ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> dataListTmp = new ArrayList<>();
    //轮播图数据
    private ArrayList<HashMap<String, Object>> bannerListTmp = new ArrayList<>();
    /**
     * bannerUrls and bannerLinkUrls are filled together from the same banner entries, so index i
     * in one matches index i in the other, which lets a click index pick its link.
     */
    private ArrayList<String> bannerUrls = new ArrayList<>();
    private ArrayList<String> bannerLinkUrls = new ArrayList<>();
    /**
     * Created with the activity, so its messages run on the main thread's looper.
     */
    private final mainHandler mHandler = new mainHandler(this);
    /**
     * Built on the first multi-image banner, then reused on later refreshes.
     */
    private AdViewpagerUtil adViewpagerUtil;

    private GetNewsListPresenter getNewsListPresenter;
    private AddNewsReadPresenter addNewsReadPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        getNewsListPresenter = new GetNewsListPresenter(this);
        addNewsReadPresenter = new AddNewsReadPresenter(this);
        initView();
        initClick();
        // mcache comes from BaseActivity; when a cached switch map exists, the third tab's label
        // is replaced by its infoNavThree value, otherwise the layout's label stays.
        HashMap<String, Object> onlineSwitch = (HashMap<String, Object>) mcache.getAsObject("onlineswitch");
        if (onlineSwitch != null) {
            tv_dai.setText(onlineSwitch.get("infoNavThree").toString());
        }
        // Loads the first page of the default tab at startup.
        onRefresh();
    }

    private void initView() {
        rl_hot = findViewById(R.id.rl_hot);
        tv_hot = findViewById(R.id.tv_hot);
        view_hot = findViewById(R.id.view_hot);
        rl_financial = findViewById(R.id.rl_financial);
        tv_financial = findViewById(R.id.tv_financial);
        ly_dots = findViewById(R.id.ly_dots);
        viewpager = findViewById(R.id.viewpager);
        rl_adroot = findViewById(R.id.rl_adroot);
        wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams para = rl_adroot.getLayoutParams();
        ViewGroup.LayoutParams paravp = viewpager.getLayoutParams();
        // Banner height keeps a 75:42 ratio to screen width with integer division, e.g. width 1080
        // gives 1080*42/75 = 45360/75 = 604.
        int iheight = width * 42 / 75;
        para.height = iheight;
        paravp.height = iheight;
        rl_adroot.setLayoutParams(para);
        viewpager.setLayoutParams(paravp);
        view_financial = findViewById(R.id.view_financial);
        rl_dai = findViewById(R.id.rl_dai);
        tv_dai = findViewById(R.id.tv_dai);
        view_dai = findViewById(R.id.view_dai);
        im_picbanner = findViewById(R.id.im_picbanner);
        im_picbanner.setVisibility(View.GONE);
        rl_empty = findViewById(R.id.rl_empty);
        rl_net_empty = findViewById(R.id.rl_net_empty);
        swipe_view = findViewById(R.id.swipe_view);
        // Four colors cycled by the refresh spinner.
        swipe_view.setColorSchemeColors(Color.parseColor("#0099cc"), Color.parseColor("#33b5e5"),
                Color.parseColor("#99cc00"), Color.parseColor("#99cc00"));
        swipe_view.setOnRefreshListener(this);

        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setListViewListener(this);
        // Refresh comes from swipe_view, so the recycler's own pull-refresh is turned off and it
        // only serves load-more.
        recycler_view.setPullRefreshEnable(false);
        linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.getRecyclerView().setLayoutManager(linearLayoutManager);
        newsMsgAdapter = new NewsMsgAdapter(this);
        recycler_view.setAdapter(newsMsgAdapter);
    }

    private void initClick() {
        rl_hot.setOnClickListener(this);
        rl_financial.setOnClickListener(this);
        rl_dai.setOnClickListener(this);
        im_picbanner.setOnClickListener(this);
        rl_net_empty.setOnClickListener(this);
        rl_empty.setOnClickListener(this);
        newsMsgAdapter.setOnItemClickListener(new NewsMsgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes dataList, the same list handed to the adapter through setData.
                newsId = dataList.get(position).get("id").toString();
                HashMap<String,String> maps = new HashMap<>();
                maps.put("id",newsId);
                // The single id parameter is ordered by SortKeyUtil.sortKeys and passed through
                // TGmd5.getMD5 to make the sign sent with the request; the list request builds its
                // string with buildOrderParam instead.
                String paraname = SortKeyUtil.sortKeys(maps).toString();
                String sign = TGmd5.getMD5(paraname);
                showLoadingProgressDialog(NewsActivity.this,"");
                addNewsReadPresenter.addNewsRead(newsId,sign);
            }
        });
    }

    /**
     * Callers must set currPage and type before calling; results return through
     * OnGetNewsListSuccCallBack or OnGetNewsListFialCallBack.
     */
    private void initDatas() {
        HashMap<String,String> maps=new HashMap<>();
        maps.put("type",type+"");
        maps.put("currPage",currPage+"");
        String paraname = SortKeyUtil.buildOrderParam(maps);
        String sign = TGmd5.getMD5(paraname);
        showLoadingProgressDialog(this,"");
        getNewsListPresenter.getNewsList(type,currPage,sign);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_empty:
            case R.id.rl_net_empty:
                onRefresh();
                break;
            case R.id.im_picbanner:
                // With no banners this list is empty and get(0) would throw.
                if (bannerLinkUrls.isEmpty()) {
                    break;
                }
                String linkurl = bannerLinkUrls.get(0);
                // A link of "#" means the banner has no target, so nothing opens.
                if (!linkurl.equals("#")) {
                    Intent intent = new Intent(this, AgentWebActivity.class);
                    intent.putExtra("linkUrl", linkurl);
                    startActivity(intent);
                }
                break;
            case R.id.rl_hot:
                // hintView resets all three tabs before the chosen one is highlighted; type
                // changes before onRefresh so the first page is fetched for the new tab.
                hintView();
                tv_hot.setTextColor(Color.parseColor("#3688fe"));
                view_hot.setVisibility(View.VISIBLE);
                type = 1;
                onRefresh();
                break;
            case R.id.rl_financial:
                hintView();
                tv_financial.setTextColor(Color.parseColor("#3688fe"));
                view_financial.setVisibility(View.VISIBLE);
                type = 2;
                onRefresh();
                break;
            case R.id.rl_dai:
                hintView();
                tv_dai.setTextColor(Color.parseColor("#3688fe"));
                view_dai.setVisibility(View.VISIBLE);
                type = 3;
                onRefresh();
                break;
        }
    }

    private void hintView() {
        tv_hot.setTextColor(Color.parseColor("#333333"));
        tv_financial.setTextColor(Color.parseColor("#333333"));
        tv_dai.setTextColor(Color.parseColor("#333333"));
        view_hot.setVisibility(View.GONE);
        view_financial.setVisibility(View.GONE);
        view_dai.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Turns load-more back on, since reaching a last page turns it off.
        recycler_view.setPullLoadEnable(true);
        currPage = 1;
        // flushDataList only appends, so page one must start from an empty list; notifying now
        // also removes the old tab's items while the request runs.
        dataList.clear();
        newsMsgAdapter.notifyDataSetChanged();
        initDatas();
    }

    @Override
    public void onLoadMore() {
        // The failure callback steps currPage back if this request fails.
        currPage++;
        initDatas();
    }

    @Override
    public void OnGetNewsListSuccCallBack(String state, String respanse) {
        // Dialog, swipe spinner and load-more footer are stopped first, whichever way parsing
        // ends.
        closeLoadingProgressDialog();
        swipe_view.setRefreshing(false);
        recycler_view.stopLoadMore();
        try {
            JSONObject jsonObject = new JSONObject(respanse);
            JSONObject dataJson = jsonObject.getJSONObject("data");
            JSONObject newsListJson = dataJson.getJSONObject("newsList");
            // The page number reported by the server, not currPage, decides whether the banner is
            // rebuilt and whether this is the last page.
            int mcurrPage = newsListJson.getInt("currPage");
            mtotalPages = newsListJson.getInt("totalPages");
            JSONArray dataArray = newsListJson.getJSONArray("data");

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jsoo = dataArray.getJSONObject(i);
                HashMap<String, Object> map1 = new HashMap<String, Object>();
                Iterator<String> it = jsoo.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // getString stores every value as text, so numbers and nested objects reach
                    // the adapter as strings.
                    String value = jsoo.getString(key);
                    map1.put(key, value);
                }
                dataListTmp.add(map1);
            }
            //轮播图数据
            if (mcurrPage == 1) {
                bannerListTmp.clear();
                JSONArray bannerList = dataJson.getJSONArray("banner");
                for (int i = 0; i < bannerList.length(); i++) {
                    JSONObject jsoo = bannerList.getJSONObject(i);
                    HashMap<String, Object> map1 = new HashMap<String, Object>();
                    Iterator<String> it = jsoo.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = jsoo.getString(key);
                        map1.put(key, value);
                    }
                    bannerListTmp.add(map1);
                }
                //设置轮播图
                bannerUrls.clear();
                bannerLinkUrls.clear();
                if (bannerListTmp.size() != 0) {
                    // A single banner shows as a static image with the pager and dots hidden.
                    if (bannerListTmp.size() == 1) {
                        im_picbanner.setVisibility(View.VISIBLE);
                        viewpager.setVisibility(View.GONE);
                        ly_dots.setVisibility(View.GONE);
                        for (HashMap<String, Object> stringObjectHashMap : bannerListTmp) {
                            // picUrl is appended to a fixed host prefix; linkUrl is kept as given.
                            bannerUrls.add("http://news-api.example" + stringObjectHashMap.get("picUrl").toString());
                            bannerLinkUrls.add(stringObjectHashMap.get("linkUrl").toString());
                        }
                        // Skips both Glide caches so the banner image is fetched fresh;
                        // pictures_no shows on error.
                        Glide.with(this)
                                .load(bannerUrls.get(0).toString())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .error(R.mipmap.pictures_no)
                                .into(im_picbanner);
                    } else {
                        im_picbanner.setVisibility(View.GONE);
                        viewpager.setVisibility(View.VISIBLE);
                        ly_dots.setVisibility(View.VISIBLE);
                        bannerUrls.clear();
                        bannerLinkUrls.clear();
                        for (HashMap<String, Object> stringObjectHashMap : bannerListTmp) {
                            bannerUrls.add("http://news-api.example" + stringObjectHashMap.get("picUrl").toString());
                            bannerLinkUrls.add(stringObjectHashMap.get("linkUrl").toString());
                        }
                        // Created once; later refreshes only replace its images through setDatas.
                        if (adViewpagerUtil == null) {
                            adViewpagerUtil = new AdViewpagerUtil(this, viewpager, ly_dots, 6);
                        }
                        adViewpagerUtil.setDatas(bannerUrls.size(), bannerUrls);
                        adViewpagerUtil.setOnAdItemClickListener(this);
                    }
                } else {
                    // No banners: a placeholder shows and bannerLinkUrls stays empty, so tapping
                    // it does nothing.
                    im_picbanner.setVisibility(View.VISIBLE);
                    viewpager.setVisibility(View.GONE);
                    ly_dots.setVisibility(View.GONE);
                    im_picbanner.setImageResource(R.mipmap.pictures_no);
                }
            }
            // Example: page 2 of 5 sends 1 and keeps load-more on; page 5 of 5 sends 2 and turns
            // it off.
            if (mcurrPage >= mtotalPages) {
                // Posting to the handler makes flushDataList run on a later pass of the main
                // looper, not inside this callback.
                mHandler.sendEmptyMessage(2);
            } else {
                mHandler.sendEmptyMessage(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Items parsed before the error are dropped; the failure path then gets state "0" and
            // an empty message, so rl_empty rather than rl_net_empty appears when nothing is
            // listed.
            dataListTmp.clear();
            OnGetNewsListFialCallBack("0", "");
        }
    }

    @Override
    public void OnGetNewsListFialCallBack(String state, String respanse) {
        closeLoadingProgressDialog();
        swipe_view.setRefreshing(false);
        recycler_view.stopLoadMore();
        // A failed load-more steps back a page, so the next one asks for it again. The empty views
        // are only shown when nothing is listed yet. The network-unavailable message text picks
        // which empty view appears.
        if (state.equals("0")) {
            // Example: load-more raised currPage to 3, the failure puts it back to 2, and the next
            // load-more asks for 3 again.
            if (currPage > 1) currPage--;
            if (dataList == null || dataList.size() == 0) {
                if (respanse.equals("当前网络不可用")) {
                    rl_empty.setVisibility(View.GONE);
                    rl_net_empty.setVisibility(View.VISIBLE);
                } else {
                    rl_empty.setVisibility(View.VISIBLE);
                    rl_net_empty.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void closeGetNewsListProgress() {

    }

    @Override
    public void onItemClick(View v, int flag) {
        // flag indexes bannerLinkUrls, so it must be below the banner count passed to setDatas.
        String linkurl = bannerLinkUrls.get(flag);
        if (!linkurl.equals("#")) {
            Intent intent = new Intent(this, AgentWebActivity.class);
            intent.putExtra("linkUrl", linkurl);
            startActivity(intent);
        }
    }

    /**
     * Static, holding the activity only weakly, so pending messages don't keep it alive; once it
     * is collected, messages are dropped.
     */
    private static class mainHandler extends Handler {
        private final WeakReference<NewsActivity> mActivity;

        public mainHandler(NewsActivity activity) {
            mActivity = new WeakReference<NewsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewsActivity activity = mActivity.get();
            if (activity != null) {
                activity.flushDataList(msg);
            }
        }
    }

    /**
     * what 1 means more pages remain, 2 means the last page arrived.
     */
    public void flushDataList(Message msg) {
        if (msg.what == 1) {
            // An empty page shows one toast on the first page and another on later pages.
            if (dataListTmp == null || dataListTmp.size() == 0) {
                if (currPage == 1) {
                    MyToast.show(this, "暂无数据");
                } else {
                    MyToast.show(this, "已经到底了");
                }
            }
            dataList.addAll(dataListTmp);
            if (dataList != null) {
                newsMsgAdapter.setData(dataList);
                newsMsgAdapter.notifyDataSetChanged();
                recycler_view.setPullLoadEnable(true);
            } else {
                recycler_view.setPullLoadEnable(false);
            }
            // With nothing listed, load-more is turned off and the empty view shows.
            if (dataList.size() == 0) {
                recycler_view.setPullLoadEnable(false);
                rl_empty.setVisibility(View.VISIBLE);
                rl_net_empty.setVisibility(View.GONE);
            } else {
                rl_empty.setVisibility(View.GONE);
                rl_net_empty.setVisibility(View.GONE);
            }
            // Emptied so the next page's parse starts from nothing.
            dataListTmp.clear();
        } else if (msg.what == 2) {
            dataList.addAll(dataListTmp);
            newsMsgAdapter.setData(dataList);
            newsMsgAdapter.notifyDataSetChanged();
            dataListTmp.clear();
            if (dataList.size() == 0) {
                rl_empty.setVisibility(View.VISIBLE);
                rl_net_empty.setVisibility(View.GONE);
            } else {
                rl_empty.setVisibility(View.GONE);
                rl_net_empty.setVisibility(View.GONE);
            }
            // After the last page, load-more stays off whatever the list holds.
            recycler_view.setPullLoadEnable(false);
        }
    }

    @Override
    public void OnAddNewsReadSuccCallBack(String state, String respanse) {
        closeLoadingProgressDialog();
        Intent intent = new Intent(NewsActivity.this, AgentWebActivity.class);
        // Uses the newsId stored at tap time, joined to the fixed host and detail path.
        intent.putExtra("linkUrl", "http://news-api.example"+"/info/newsdetail?id=" + newsId);
        startActivity(intent);
    }

    @Override
    public void OnAddNewsReadFialCallBack(String state, String respanse) {
        // On failure only the dialog closes; the detail page is not opened.
        closeLoadingProgressDialog();
    }

    @Override
    public void closeAddNewsReadProgress() {

    }
}
