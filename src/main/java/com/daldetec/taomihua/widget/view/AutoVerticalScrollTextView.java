/*
 * Shifts the drawn text down by offsetY and clips to the view bounds. An animation started from
 * setText, after next() has armed it, runs offsetY from the view height to 0, so the new text
 * slides up into place. The text itself changes at once; only its drawing position moves.
 */
package com.daldetec.taomihua.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 垂直滚动的文字：调用next()后，下一次setText的内容从下往上滚入
 */
public class AutoVerticalScrollTextView extends TextView {
    /**
     * A one-shot flag: set by next and cleared by the following setText.
     */
    private boolean scrollNext;
    /**
     * Pixels the text is drawn below its normal place; 0 at rest.
     */
    private int offsetY;

    public AutoVerticalScrollTextView(Context context) {
        super(context);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void next() {
        // Arms only the very next setText, so each animated change needs its own call.
        scrollNext = true;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (scrollNext) {
            scrollNext = false;
            // From the full height down to 0, e.g. a 60px view draws the text 60px low, then moves
            // it up to 0 over 500ms; before layout the height is 0 and nothing moves.
            ValueAnimator animator = ValueAnimator.ofInt(getHeight(), 0);
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    offsetY = (Integer) animation.getAnimatedValue();
                    // Redraws so onDraw picks up the new offset.
                    invalidate();
                }
            });
            animator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        // Clips in scrolled coordinates so the part of the text pushed below the bottom edge is
        // hidden.
        canvas.clipRect(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        canvas.translate(0, offsetY);
        super.onDraw(canvas);
        // Restoring undoes the clip and shift before anything else is drawn on this canvas.
        canvas.restoreToCount(save);
    }
}
