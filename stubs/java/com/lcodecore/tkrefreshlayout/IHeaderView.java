// Stand-in for tkrefreshlayout's IHeaderView: the view shown above the content while pulling down.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /** fraction: pulled distance / headHeight (1 or more means releasing refreshes). */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    /** Refreshing has begun. */
    void startAnim(float maxHeadHeight, float headHeight);

    /** Refreshing is over; call animEndListener when the header may be hidden. */
    void onFinish(OnAnimEndListener animEndListener);

    void reset();
}
