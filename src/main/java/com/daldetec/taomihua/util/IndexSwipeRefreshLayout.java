/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it proves mostly horizontal, so
 * horizontally scrolling children keep it. Each move is compared with the point recorded on
 * ACTION_DOWN, and once made the decision holds until the gesture ends.
 */
package com.daldetec.taomihua.util;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class IndexSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startX;
    private float startY;
    /**
     * True once the current gesture has been left to the children. It is reset on down, up and
     * cancel so each new gesture is judged afresh.
     */
    private boolean mIsVpDragger;

    public IndexSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    return false;
                }
                float endY = ev.getY();
                float endX = ev.getX();
                // Ties count as horizontal: a move of 10 px across and 10 px down goes to the
                // children, and the refresh pull never starts.
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // 横向滑动交给子控件处理，不拦截
                if (distanceX >= distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
