package com.daldetec.taomihua.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 垂直滚动的文字：调用next()后，下一次setText的内容从下往上滚入
 */
public class AutoVerticalScrollTextView extends TextView {
    private boolean scrollNext;

    public AutoVerticalScrollTextView(Context context) {
        super(context);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void next() {
        scrollNext = true;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (scrollNext) {
            scrollNext = false;
            ValueAnimator animator = ValueAnimator.ofInt(-getHeight(), 0);
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setScrollY((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }
    }
}
