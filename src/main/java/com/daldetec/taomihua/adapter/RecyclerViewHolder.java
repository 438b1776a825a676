package com.daldetec.taomihua.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 万能 viewHolder
 * <p>
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * @param itemView the inflater itemView
     */
    public RecyclerViewHolder(View itemView) {
        // Plain holder. The adapters look up child views through itemView on every bind.
        super(itemView);
    }
}
