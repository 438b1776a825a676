// Stand-in for tkrefreshlayout's OnAnimEndListener: told when a header's finish display is over.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
