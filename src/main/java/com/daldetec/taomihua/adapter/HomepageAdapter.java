/*
 * Adapter for a list-view list of loan suppliers built from string-keyed maps, one map per row.
 * getView gets a holder for convertView through ViewHolder.getVH, fills the name, intro, amount
 * range, rate and logo from the map, and returns the holder's convertView. Every row uses the same
 * view type, and the item id is the position. setData only stores the list, so the caller must
 * call notifyDataSetChanged itself for the list to redraw.
 */
package com.daldetec.taomihua.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.util.RoundedImageView;
import com.daldetec.taomihua.util.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class HomepageAdapter extends BaseAdapter {
    ArrayList<HashMap<String, Object>> list;
    Context context;

    public HomepageAdapter(Context _context) {
        this.context = _context;
    }

    public void setData(ArrayList<HashMap<String, Object>> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The keys supplyName, intro, minMoney, maxMoney, rate and rateUnit must all be present,
        // because each one is read with toString.
        HashMap<String, Object> info = list.get(position);
        ViewHolder viewHolder = ViewHolder.getVH(convertView, context, R.layout.homepage_list_item);
        RoundedImageView im_picture = viewHolder.getView(R.id.im_picture, RoundedImageView.class);
        TextView tv_name = viewHolder.getView(R.id.tv_name, TextView.class);
        TextView tv_money = viewHolder.getView(R.id.tv_money, TextView.class);
        RelativeLayout rl_money = viewHolder.getView(R.id.rl_money, RelativeLayout.class);
        // The money block and the rate are made visible first because a reused row may have hidden
        // them when its previous item had zero amounts.
        rl_money.setVisibility(View.VISIBLE);
        TextView tv_rate = viewHolder.getView(R.id.tv_rate, TextView.class);
        tv_rate.setVisibility(View.VISIBLE);
        TextView tv_intro = viewHolder.getView(R.id.tv_intro, TextView.class);
        tv_name.setText(info.get("supplyName").toString());
        tv_intro.setText(info.get("intro").toString());
        int iminMoney = (int) (Double.parseDouble(info.get("minMoney").toString()) / 1);
        int imaxMoney = (int) (Double.parseDouble(info.get("maxMoney").toString()) / 1);
        String rate = info.get("rate").toString();
        String rateUnit = info.get("rateUnit").toString();
        if (iminMoney == 0) {
            tv_money.setText(imaxMoney + "元");
        } else {
            tv_money.setText(iminMoney + "-" + imaxMoney + "元");
        }
        // When both amounts are zero, the money block and the rate are hidden. For example,
        // minMoney "0" and maxMoney "0.5" both truncate to 0, so both views are hidden.
        if (iminMoney == 0 && imaxMoney == 0) {
            rl_money.setVisibility(View.GONE);
            tv_rate.setVisibility(View.GONE);
        }
        if (info.containsKey("logo")) {
            Glide.with(context).load("http://images.example" + info.get("logo").toString()).error(R.mipmap.logo_none).into(im_picture);
        } else {
            // Without a logo key, a load of the bare host is still started. If that load fails,
            // pictures_no is shown, not logo_none.
            Glide.with(context).load("http://images.example").error(R.mipmap.pictures_no).into(im_picture);
        }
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

        return viewHolder.convertView;
    }

}
