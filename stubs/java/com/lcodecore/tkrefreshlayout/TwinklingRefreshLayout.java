// Stand-in for tkrefreshlayout's TwinklingRefreshLayout: pull down to refresh, pull up to load more, around one content child.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class TwinklingRefreshLayout extends ViewGroup {

    private IHeaderView mHeader;
    private IBottomView mBottom;
    private View mTarget;
    private RefreshListenerAdapter mListener;
    private boolean mEnableRefresh = true, mEnableLoadmore = true, mAutoLoadMore;
    private boolean mRefreshing, mLoading;
    private final float mHeadHeight, mMaxHeadHeight, mBottomHeight, mMaxBottomHeight;
    private final int mTouchSlop;
    private float mDownY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mDragging;

    /** With auto load-more, reaching the end of the scrolled content loads more. */
    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View target = target();
            if (mAutoLoadMore && mEnableLoadmore && mBottom != null && !mRefreshing && target != null
                    && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    /**
     * Header and bottom heights are fixed here (60 dp to refresh and 120 dp at most for the
     * header, 50 dp and 100 dp for the bottom view), and attrs goes only to the superclass. The
     * library instead reads these heights from its tr_ XML attributes, such as tr_head_height.
     */
    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        mHeadHeight = 60 * dp;
        mMaxHeadHeight = 120 * dp;
        mBottomHeight = 50 * dp;
        mMaxBottomHeight = 100 * dp;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    /** This stand-in has no fling over-scroll, so there is nothing to switch. */
    public void setEnableOverScroll(boolean enable) {
    }

    /** The view whose scroll position decides whether a pull starts; by default the content child. */
    public void setTargetView(View target) {
        mTarget = target;
    }

    public void setHeaderView(IHeaderView header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        addView(header.getView());
        if (mRefreshing) {
            header.startAnim(mMaxHeadHeight, mHeadHeight);
        }
        setOffset(getContentTranslation());
    }

    public void setBottomView(IBottomView bottom) {
        if (mBottom != null) {
            removeView(mBottom.getView());
        }
        mBottom = bottom;
        addView(bottom.getView());
        if (mLoading) {
            bottom.startAnim(mMaxBottomHeight, mBottomHeight);
        }
        setOffset(getContentTranslation());
    }

    /** Shows the header as refreshing and asks the listener to refresh, unless a refresh is already running. */
    public void startRefresh() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        setOffset(mHeadHeight);
        if (mHeader != null) {
            mHeader.startAnim(mMaxHeadHeight, mHeadHeight);
        }
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    /** Shows the bottom view as loading and asks the listener for more, unless loading is already running. */
    public void startLoadMore() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        setOffset(-mBottomHeight);
        if (mBottom != null) {
            mBottom.startAnim(mMaxBottomHeight, mBottomHeight);
        }
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        if (mHeader == null) {
            setOffset(0);
            return;
        }
        mHeader.onFinish(new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                if (!mRefreshing && !mLoading) {
                    setOffset(0);
                    mHeader.reset();
                }
            }
        });
    }

    public void finishLoadmore() {
        if (!mLoading) {
            return;
        }
        mLoading = false;
        if (!mRefreshing) {
            setOffset(0);
        }
        if (mBottom != null) {
            mBottom.reset();
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((mHeader == null || child != mHeader.getView()) && (mBottom == null || child != mBottom.getView())) {
                return child;
            }
        }
        return null;
    }

    private View target() {
        return mTarget != null ? mTarget : content();
    }

    private float getContentTranslation() {
        View content = content();
        return content == null ? 0 : content.getTranslationY();
    }

    /** Moves the content by offset (positive: down, showing the header; negative: up, showing the bottom view). */
    private void setOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View content = content();
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = content.getMeasuredWidth();
            }
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                height = content.getMeasuredHeight();
            }
            content.measure(exactly(width), exactly(height));
        }
        setMeasuredDimension(width, height);
        if (mHeader != null) {
            mHeader.getView().measure(exactly(width), exactly((int) mMaxHeadHeight));
        }
        if (mBottom != null) {
            mBottom.getView().measure(exactly(width), exactly((int) mMaxBottomHeight));
        }
    }

    private static int exactly(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    /** The header sits just above the content and the bottom view just below it; setOffset slides all three. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        View content = content();
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        if (mHeader != null) {
            mHeader.getView().layout(0, -(int) mMaxHeadHeight, width, 0);
        }
        if (mBottom != null) {
            mBottom.getView().layout(0, height, width, height + (int) mMaxBottomHeight);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        super.onDetachedFromWindow();
    }

    /** A pull starts once the finger has moved past the touch slop toward an edge the target can't scroll past. */
    private int dragDirection(float dy) {
        View target = target();
        if (mRefreshing || mLoading || Math.abs(dy) < mTouchSlop) {
            return 0;
        }
        if (dy > 0 && mEnableRefresh && mHeader != null && (target == null || !target.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < 0 && mEnableLoadmore && mBottom != null && (target == null || !target.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDragging == 0) {
            mDragging = dragDirection(ev.getY() - mDownY);
        }
        return mDragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 0) {
                    mDragging = dragDirection(dy);
                }
                if (mDragging > 0) {
                    float pulled = Math.max(0, Math.min(dy / 2, mMaxHeadHeight));
                    setOffset(pulled);
                    mHeader.onPullingDown(pulled / mHeadHeight, mMaxHeadHeight, mHeadHeight);
                } else if (mDragging < 0) {
                    float pulled = Math.max(0, Math.min(-dy / 2, mMaxBottomHeight));
                    setOffset(-pulled);
                    mBottom.onPullingUp(pulled / mBottomHeight, mMaxBottomHeight, mBottomHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pulled = Math.abs(getContentTranslation());
                if (mDragging > 0 && pulled >= mHeadHeight) {
                    startRefresh();
                } else if (mDragging < 0 && pulled >= mBottomHeight) {
                    startLoadMore();
                } else if (mDragging != 0) {
                    setOffset(0);
                    if (mDragging > 0) {
                        mHeader.reset();
                    } else {
                        mBottom.reset();
                    }
                }
                mDragging = 0;
                break;
        }
        return true;
    }
}
