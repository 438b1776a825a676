/*
 * Lays out a small spinner and a line of text side by side, centred horizontally at the vertical
 * edge each subclass picks. Subclasses change both at once through show, from their constructors
 * and pull callbacks. setColor tints the background, text and spinner together.
 */
package com.ixravo.xlistview.view.xlist;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner and a line of text, shared by AliPayHeaderView and AliPayFootView.
 */
abstract class PullHintView extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView textView;

    PullHintView(Context context, int verticalGravity) {
        super(context);
        // Horizontal centring is fixed here, and the subclass supplies only the vertical edge.
        setGravity(Gravity.CENTER_HORIZONTAL | verticalGravity);
        // 15dp of padding above and below, e.g. 45px at density 3.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        textView = new TextView(context);
        // Half the padding, about 7dp, separates the text from the spinner.
        textView.setPadding(padding / 2, 0, 0, 0);
        addView(progressBar);
        addView(textView);
    }

    /**
     * @param backgroundColor colour behind the hint
     * @param color           colour of the text and the spinner
     */
    public void setColor(int backgroundColor, int color) {
        setBackgroundColor(backgroundColor);
        textView.setTextColor(color);
        Drawable spinner = progressBar.getIndeterminateDrawable();
        if (spinner != null) {
            // SRC_IN recolours the spinner but keeps its shape; the null check skips tinting when
            // there is no indeterminate drawable.
            spinner.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    void show(String text, boolean busy) {
        textView.setText(text);
        // GONE takes no space, so when idle the text is centred on its own.
        progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    public View getView() {
        // The layout itself is the view that the subclasses hand to the refresh library through
        // its header and footer interfaces.
        return this;
    }
}
