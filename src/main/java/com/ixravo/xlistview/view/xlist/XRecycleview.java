/*
 * Wraps a RecyclerView in a TwinklingRefreshLayout, both inflated from one layout, and turns the
 * layout's pull gestures into calls on an IXListViewListener. The constructor inflates the view,
 * then enables pull-to-refresh and load-more, each installing a newly built header or footer. A
 * pull runs startRefresh or startLoadMore, which set a pending flag before notifying the listener;
 * stopRefresh and stopLoadMore finish a gesture only while that flag is set. setAdapter both
 * attaches the adapter and makes the RecyclerView the layout's scroll target.
 */
package com.ixravo.xlistview.view.xlist;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixravo.xlistview.R;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class XRecycleview extends LinearLayout {

    /* 上拉加载、下拉刷新接口 */
    IXListViewListener mListViewListener;
    /* 上拉加载更多 */
    boolean mEnablePullLoad = false;
    /* 下拉刷新 */
    boolean mEnablePullRefresh ;

    /**
     * mIsFooterReady makes setAdapter push the load-more flag to the layout only on its first
     * call; the two pulling flags record a gesture started but not yet finished.
     */
    boolean mIsFooterReady = false;
    boolean mPullLoading = false;
    boolean mPullRefreshing = false;

    RecyclerView mRecyclerView;
    TwinklingRefreshLayout mRefreshLayout;


    /**
     * 上拉加载、下拉刷新接口
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecycleview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext();
    }

    /**
     * Inflating must come first: both setters below dereference mRefreshLayout, which
     * initVariables assigns, so reversing the order throws a NullPointerException.
     */
    private void initWithContext() {
        addView(this.initVariables());// 初始化布局视图
        setPullRefreshEnable(true); // 启用下拉刷新
        setPullLoadEnable(true); // 启用上拉加载更多
    }

    protected View initVariables() {
        View header_int_indicator = LayoutInflater.from(getContext()).inflate(R.layout.xrecycleview, null);
        mRefreshLayout = header_int_indicator.findViewById(R.id.tfl_indicator);
        mRecyclerView = header_int_indicator.findViewById(R.id.recyclerView_indicator);
        // Each gesture callback defers to the matching start method, which sets the pending flag
        // the stop methods check.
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

    public RecyclerView getRecyclerView() {

        return mRecyclerView;
    }

    public TwinklingRefreshLayout getTwinklingRefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * 设置适配器
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        lRecyclerViewAdapter = adapter;
        // 设置LoadingView
        if (!mIsFooterReady) {
            // Runs once per instance, so later setAdapter calls leave load-more as the setters
            // last set it; with the constructor's default of true, the first call passes true
            // again.
            mIsFooterReady = true;
            mRefreshLayout.setEnableLoadmore(mEnablePullLoad);
        }

        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setTargetView(mRecyclerView);
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mRefreshLayout.setAutoLoadMore(autoLoadMore);
    }


    /**
     * 适配器
     */
    private RecyclerView.Adapter lRecyclerViewAdapter;

    /**
     * @return The item count of the adapter, or 0 if none is set
     */
    public int getHeaderViewsCount() {
        // Counts adapter items, not header views: an adapter with 12 items gives 12, and 0 is
        // returned before setAdapter.
        return lRecyclerViewAdapter != null ? lRecyclerViewAdapter.getItemCount() : 0;
    }

    /**
     * Enable or disable over-scrolling of the refresh layout.
     */
    public void setOverScrollTopShow(boolean enable) {

        mRefreshLayout.setEnableOverScroll(enable);
    }


    public AliPayHeaderView headerView() {
        AliPayHeaderView headerView = new AliPayHeaderView(getContext());
        headerView.setColor(Color.parseColor("#CDCCC6"), Color.parseColor("#d63030"));
        return headerView;
    }

    public AliPayFootView footView() {
        AliPayFootView footView = new AliPayFootView(getContext());
        footView.setColor(Color.parseColor("#CDCCC6"), Color.parseColor("#d63030"));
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
            // Every enable call builds and installs a new header, so repeated calls never share
            // one header view.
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
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) { // disable
            mRefreshLayout.setEnableLoadmore(false);
        } else {
            mRefreshLayout.setEnableLoadmore(true);
            // Likewise installs a new footer on each enable; disabling only switches load-more off
            // and does not touch the footer.
            mRefreshLayout.setBottomView(footView());
        }
    }

    /**
     * Stop refresh, reset header view.
     */
    public void stopRefresh() {
        // Acts only after startRefresh set the flag, so a call with no refresh pending, or a
        // second call, does nothing.
        if (mPullRefreshing == true) {
            mPullRefreshing = false;
            mRefreshLayout.finishRefreshing();
        }
    }

    /**
     * Stop load more, reset footer view.
     */
    public void stopLoadMore() {
        // Same guard for load-more: finishLoadmore runs once per startLoadMore, and stray calls
        // are ignored.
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
        if (mPullLoading == true) {
            mPullLoading = false;
            mRefreshLayout.finishLoadmore();
        }
        if (str.length() > 0)
            ;
    }

    /**
     * Public so a refresh can be triggered in code; the flag is set before the listener runs, so a
     * stopRefresh called inside onRefresh still finishes it.
     */
    public void startRefresh() {
        mPullRefreshing = true;
        mRefreshLayout.startRefresh();
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    /**
     * With no listener registered, the flag stays set until stopLoadMore is called.
     */
    private void startLoadMore() {
        mPullLoading = true;
        mRefreshLayout.startLoadMore();
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }


    public void setListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

}
