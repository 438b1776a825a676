/*
 * Pull-up footer that shows its hint at the top of the footer area and switches text as the pull
 * passes full height. The spinner is shown only after loading starts.
 */
package com.ixravo.xlistview.view.xlist;

import android.content.Context;
import android.view.Gravity;

import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * Pull-up footer: tells the user whether releasing loads more, then spins while loading.
 */
public class AliPayFootView extends PullHintView implements IBottomView {

    public AliPayFootView(Context context) {
        super(context, Gravity.TOP);
        // Sets the starting text and hides the spinner before the first pull.
        reset();
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
        // When fraction reaches 1 the text switches to the release prompt; the spinner stays
        // hidden while pulling.
        show(fraction >= 1 ? "释放加载更多" : "上拉加载更多", false);
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        // The only place the footer shows its spinner; reset hides it again.
        show("正在加载...", true);
    }

    @Override
    public void reset() {
        show("上拉加载更多", false);
    }
}
