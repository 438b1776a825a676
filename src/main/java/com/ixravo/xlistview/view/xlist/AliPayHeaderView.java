package com.ixravo.xlistview.view.xlist;

import android.content.Context;
import android.view.Gravity;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * Pull-down header: tells the user whether releasing refreshes, then spins while refreshing.
 */
public class AliPayHeaderView extends PullHintView implements IHeaderView {

    public AliPayHeaderView(Context context) {
        super(context, Gravity.BOTTOM);
        reset();
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        show(fraction >= 1 ? "释放立即刷新" : "下拉刷新", false);
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        show("正在刷新...", true);
    }

    @Override
    public void onFinish(final OnAnimEndListener animEndListener) {
        show("刷新完成", false);
        // leave the message up for a moment before the header is hidden
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animEndListener.onAnimEnd();
            }
        }, 300);
    }

    @Override
    public void reset() {
        show("下拉刷新", false);
    }
}
