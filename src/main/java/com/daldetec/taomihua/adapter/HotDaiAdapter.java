/*
 * Shows a RecyclerView of popular loan suppliers from string-keyed maps, one map per row. setData
 * swaps the list and redraws. onBindViewHolder fills the title, intro, maximum amount and logo,
 * and colours the first match of hotKeyWord inside supplyName. The optional keys maxMoney, intro,
 * hotKeyWord and logo are checked with containsKey and cleared when absent. A tap is passed by
 * adapter position to a listener of type DaiMarketAdapter.OnItemClickListener.
 */
package com.daldetec.taomihua.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.util.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class HotDaiAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private final Context context;
    private ArrayList<HashMap<String, Object>> list;

    public HotDaiAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference and redraws all rows. A null list shows no rows.
     */
    public void setData(ArrayList<HashMap<String, Object>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(inflater.inflate(R.layout.list_item_hotdai, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Rows are recycled, so each check below sets its view in both cases. A missing key clears
        // the text or image instead of leaving the previous row's content.
        final HashMap<String, Object> info = list.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            }
        });

        RoundedImageView im_picture = holder.itemView.findViewById(R.id.im_picture);
        TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
        TextView tv_info = holder.itemView.findViewById(R.id.tv_info);
        TextView tv_maxMoney = holder.itemView.findViewById(R.id.tv_maxMoney);

        // maxMoney is optional and is truncated toward zero. For example, "3000.0" shows as
        // "3000元". Without it, and without intro, the line is emptied.
        if (info.containsKey("maxMoney")) {
            int imaxMoney = (int) (Double.parseDouble(info.get("maxMoney").toString()) / 1);
            tv_maxMoney.setText(imaxMoney + "元");
        } else {
            tv_maxMoney.setText("");
        }

        if (info.containsKey("intro")) {
            tv_info.setText(info.get("intro").toString());
        } else {
            tv_info.setText("");
        }

        // Without a hotKeyWord key the keyword stays empty and the name is shown plain. supplyName
        // itself must be present.
        String hotKeyWord = "";
        if (info.containsKey("hotKeyWord")) {
            hotKeyWord = info.get("hotKeyWord").toString();
        }
        // The name is shown plain when the keyword is empty or does not occur in it. In the else
        // branch the keyword therefore does occur, so indexOf below is never -1.
        if (hotKeyWord == null || hotKeyWord.equals("") || !info.get("supplyName").toString().contains(hotKeyWord)) {
            tv_title.setText(info.get("supplyName").toString());
        } else {
            if (info.containsKey("supplyName")) {
                String supplyName = info.get("supplyName").toString();
                if (info.containsKey("hotKeyWord")) {
                    hotKeyWord = info.get("hotKeyWord").toString();
                }
                // Colours only the first occurrence. For supplyName "QuickLoan" and hotKeyWord
                // "Loan", indexOf gives 5, and the #333333 span covers 5 to 9 with the end
                // excluded.
                SpannableString spanString = new SpannableString(supplyName);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
                spanString.setSpan(span, supplyName.indexOf(hotKeyWord), supplyName.indexOf(hotKeyWord) + hotKeyWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_title.setText(spanString);
            }
        }

        // The logo is loaded only when the key exists, else the row's image is cleared. If the load
        // fails, logo_none is shown.
        if (info.containsKey("logo")) {
            Glide.with(context).load("http://images.example" + info.get("logo").toString()).error(R.mipmap.logo_none).into(im_picture);
        } else {
            Glide.clear(im_picture);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The field and the setter use DaiMarketAdapter's listener interface, not the one declared
     * below, so callers pass a DaiMarketAdapter.OnItemClickListener.
     */
    private DaiMarketAdapter.OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(DaiMarketAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
