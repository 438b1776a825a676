/*
 * Wraps a ListView in a TwinklingRefreshLayout, both inflated from one layout, and forwards pull
 * gestures and row clicks to an IXListViewListener. Unlike the RecyclerView wrapper, the
 * constructor leaves refresh and load-more switched off, so callers enable them explicitly. A pull
 * runs startRefresh or startLoadMore, which set a pending flag before notifying the listener; the
 * matching stop method finishes the gesture only while that flag is set.
 */
package com.ixravo.xlistview.view.xlist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixravo.xlistview.R;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class Xlistview extends LinearLayout implements AdapterView.OnItemClickListener{

    /* 上拉加载、下拉刷新接口 */
    IXListViewListener mListViewListener;
    /* 下拉刷新 */
    boolean mEnablePullRefresh ;
    /* 上拉加载 */
    boolean mEnablePullLoad;

    boolean mIsFooterReady = false;
    boolean mPullLoading = false;
    boolean mPullRefreshing = false;

    ListView mListview;
    TwinklingRefreshLayout mRefreshLayout;

    /**
     * 上拉加载、下拉刷新接口
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
        /**
         * Receives each row click with the ListView's own position, which counts any views added
         * through addHeaderView.
         */
        void onitemClickListener(AdapterView<?> parent, View view, int position, long id);
    }

    public Xlistview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext();
    }

    /**
     * Inflating must come first: both setters dereference mRefreshLayout, which initVariables
     * assigns.
     */
    private void initWithContext() {
        addView(this.initVariables());// 初始化布局视图
        setPullRefreshEnable(false); // 禁用下拉刷新
        setPullLoadEnable(false); // 禁用上拉加载更多
    }

    protected View initVariables() {
        View header_int_indicator = LayoutInflater.from(getContext()).inflate(R.layout.xlistview, null);
        mRefreshLayout = header_int_indicator.findViewById(R.id.tfl_indicator);
        mListview = header_int_indicator.findViewById(R.id.rv_indicator);
        // The view registers itself, so replacing this listener through getListview() would stop
        // onitemClickListener calls.
        mListview.setOnItemClickListener(this);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                startRefresh();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                startLoadMore();
            }
        });

        return header_int_indicator;
    }

    public ListView getListview() {

        return mListview;
    }


    /**
     * 设置适配器
     */
    public void setAdapter(BaseAdapter adapter) {
        baseAdapter = adapter;
        // 设置LoadingView
        if (!mIsFooterReady) {
            // With the default of false, the first setAdapter leaves load-more off unless
            // setPullLoadEnable(true) ran earlier, in which case true is applied again.
            mIsFooterReady = true;
            mRefreshLayout.setEnableLoadmore(mEnablePullLoad);
        }

        mListview.setAdapter(adapter);

    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mRefreshLayout.setAutoLoadMore(autoLoadMore);
    }
    public void addHeaderView(View lView){
        // On older platform versions ListView accepts headers only before setAdapter; each header
        // shifts click positions, so with one header the first adapter row arrives as position 1.
        mListview.addHeaderView(lView);
    };
    public void removeHeaderView(View lView){
        mListview.removeHeaderView(lView);
    };






    /**
     * 适配器
     */
    private BaseAdapter baseAdapter;

    /**
     * @return The item count of the adapter, or 0 if none is set
     */
    public int getHeaderViewsCount() {
        // Counts adapter rows only: two headers and 10 rows give 10, and 0 before setAdapter.
        return baseAdapter != null ? baseAdapter.getCount() : 0;
    }


    public AliPayHeaderView headerView() {
        AliPayHeaderView headerView = new AliPayHeaderView(getContext());
        headerView.setColor(Color.parseColor("#CDCCC6"),Color.parseColor("#d63030"));
        return headerView;
    }

    public AliPayFootView footView() {
        AliPayFootView footView = new AliPayFootView(getContext());
        footView.setColor(Color.parseColor("#CDCCC6"),Color.parseColor("#d63030"));
        return footView;
    }


    /**
     * Enable or disable pull down refresh feature.
     *
     * @param enable If set to true, the refresh feature in pull down will be
     *               enabled.
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!mEnablePullRefresh) { // disable
            mRefreshLayout.setEnableRefresh(false);
        } else {
            mRefreshLayout.setEnableRefresh(true);
            // Enabling installs a newly built header on each call; disabling only switches refresh
            // off.
            mRefreshLayout.setHeaderView(headerView());
        }
    }


    /**
     * Enable or disable pull up load more feature.
     *
     * @param enable If set to true, the load more feature in pull up will be
     *               enabled.
     */
    public void setPullLoadEnable(boolean enable) {

        // The flag keeps the load-more state for setAdapter.
        mEnablePullLoad = enable;
        if (!enable) { // disable
            mRefreshLayout.setEnableLoadmore(false);
        } else {

            mRefreshLayout.setEnableLoadmore(true);
            mRefreshLayout.setBottomView(footView());
        }
    }

    /**
     * Stop refresh, reset header view.
     */
    public void stopRefresh() {
        // No-op unless a refresh is pending, so duplicate or unmatched calls are ignored.
        if (mPullRefreshing == true) {
            mPullRefreshing = false;
            mRefreshLayout.finishRefreshing();
        }
    }

    /**
     * Stop load more, reset footer view.
     */
    public void stopLoadMore() {
        if (mPullLoading == true) {
            mPullLoading = false;
            mRefreshLayout.finishLoadmore();
        }
    }

    /**
     * 设置，所有数据加载完成
     * 没有更多数据
     */
    public void stopLoadMore(String str) {
        // Finishes a pending load-more the same way as the no-argument overload.
        if (mPullLoading == true) {
            mPullLoading = false;
            mRefreshLayout.finishLoadmore();
        }
        if (str.length() > 0)
            ;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListViewListener != null) {
            mListViewListener.onitemClickListener(parent,view,position,id);
        }
    }

    /**
     * Public so a refresh can be triggered in code; setting the flag first lets a stopRefresh
     * inside onRefresh take effect.
     */
    public void startRefresh() {
        mPullRefreshing = true;
        mRefreshLayout.startRefresh();
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    /**
     * With no listener, the flag stays set until stopLoadMore is called.
     */
    private void startLoadMore() {
        mPullLoading = true;
        mRefreshLayout.startLoadMore();
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }


    /**
     * Null stops every callback, clicks included, while pulls still set the pending flags.
     */
    public void setListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }



}
