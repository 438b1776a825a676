// Stand-in for tkrefreshlayout's IBottomView: the view shown below the content while pulling up.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    /** fraction: pulled distance / bottomHeight (1 or more means releasing loads more). */
    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    /** Loading has begun. */
    void startAnim(float maxBottomHeight, float bottomHeight);

    /** Back to the idle state (also when loading is over). */
    void reset();
}
