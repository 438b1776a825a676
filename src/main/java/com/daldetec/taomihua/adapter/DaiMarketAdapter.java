/*
 * Fills a RecyclerView of loan suppliers from a list of string-keyed maps, one map per row.
 * setData swaps the list and redraws. onBindViewHolder reads supplyName, minMoney, maxMoney, rate,
 * rateUnit and intro from the map, plus the optional logo and state keys. A row shows an image, a
 * title, an amount range, a rate and an intro. A state of "3" hides the amount, the rate and
 * im_pag. A tap is reported to the listener from setOnItemClickListener by adapter position.
 */
package com.daldetec.taomihua.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.util.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class DaiMarketAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private final Context context;
    private ArrayList<HashMap<String, Object>> list;

    public DaiMarketAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<HashMap<String, Object>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(inflater.inflate(R.layout.list_item_daimarket, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final HashMap<String, Object> info = list.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            }
        });
        RoundedImageView im_picture = holder.itemView.findViewById(R.id.im_picture);
        TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
        TextView tv_price = holder.itemView.findViewById(R.id.tv_price);
        ImageView im_pag = holder.itemView.findViewById(R.id.im_pag);
        // These three views are made visible at the start of each bind because the state "3"
        // branch below may have hidden them in a recycled row.
        im_pag.setVisibility(View.VISIBLE);
        tv_price.setVisibility(View.VISIBLE);
        TextView tv_content = holder.itemView.findViewById(R.id.tv_content);
        TextView tv_rate = holder.itemView.findViewById(R.id.tv_rate);
        tv_rate.setVisibility(View.VISIBLE);
        // The logo is optional. Without it, no image load is started and the row's image is cleared.
        if (info.get("logo") != null)
            Glide.with(context).load("http://images.example" + info.get("logo").toString()).error(R.mipmap.logo_none).into(im_picture);
        else
            Glide.clear(im_picture);
        // The required keys are read with toString. A map that lacks supplyName, minMoney,
        // maxMoney, rate, rateUnit or intro therefore throws a NullPointerException.
        tv_title.setText(info.get("supplyName").toString());
        // Amounts are parsed as doubles and cast to int, which drops any fraction, so "1500.8"
        // becomes 1500.
        int iminMoney = (int) (Double.parseDouble(info.get("minMoney").toString()) / 1);
        int imaxMoney = (int) (Double.parseDouble(info.get("maxMoney").toString()) / 1);
        // A zero minimum shows only the maximum, as in "5000元". Otherwise the range reads like
        // "1000-5000元".
        if (iminMoney == 0) {
            tv_price.setText(imaxMoney + "元");
        } else {
            tv_price.setText(iminMoney + "-" + imaxMoney + "元");
        }
        String rate = info.get("rate").toString();
        String rateUnit = info.get("rateUnit").toString();
        // Rate unit "1" is per day, "2" per month and "3" per year. Other units empty the rate text.
        if (rateUnit.equals("1")) {
            tv_rate.setText("利率" + rate + "%/日");
        } else if (rateUnit.equals("2")) {
            tv_rate.setText("利率" + rate + "%/月");
        } else if (rateUnit.equals("3")) {
            tv_rate.setText("利率" + rate + "%/年");
        } else {
            tv_rate.setText("");
        }
        tv_content.setText(info.get("intro").toString());
        // State "3" hides the amount, the rate and im_pag. If the state key is missing, they stay
        // shown.
        if (info.get("state") != null && info.get("state").toString().equals("3")) {
            im_pag.setVisibility(View.GONE);
            tv_price.setVisibility(View.GONE);
            tv_rate.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Only one listener is kept. A later call replaces it, and null stops tap reports.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
