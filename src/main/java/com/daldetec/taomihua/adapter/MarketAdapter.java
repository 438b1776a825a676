/*
 * Binds a list of string-keyed maps to list_item_market rows, one map per row. Each row shows a
 * supplier name, an intro, a maximum amount, a five-star score, a logo and an applicant count.
 * setData swaps in the list and redraws, getItemCount reads that same list, and onBindViewHolder
 * reads the map at a position each time a row is shown. Row taps go by position to the last
 * listener given to setOnItemClickListener; with none set, taps do nothing.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class MarketAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final LayoutInflater inflater;
    private boolean isShow = true;

    public MarketAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    public void setTopIcon(boolean isShow){
        this.isShow = isShow;
    }
    /**
     * Null until setData runs; getItemCount then reports zero, so onBindViewHolder is not reached
     * without a list.
     */
    private ArrayList<HashMap<String,Object>> list;
    /**
     * Keeps the caller's list by reference and redraws every row; later edits to that list show
     * only after another change notification.
     */
    public void setData(ArrayList<HashMap<String,Object>> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever viewType is. The generic holder only carries the
        // inflated view, so child views are looked up again on each bind.
        return new RecyclerViewHolder(inflater.inflate(R.layout.list_item_market, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Each map must hold supplyName, intro and hits, since unlike maxMoney, score and logo
        // they are read with no containsKey check.
        HashMap<String,Object> info = list.get(position);
        // A new listener replaces the old one on each bind, so a recycled row reports the position
        // it was last bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null)onItemClickListener.onItemClick(position);
            }
        });
        RoundedImageView im_picture =holder.itemView.findViewById(R.id.im_picture);
        ImageView im_star1 =holder.itemView.findViewById(R.id.im_star1);
        ImageView im_star2 =holder.itemView.findViewById(R.id.im_star2);
        ImageView im_star3 =holder.itemView.findViewById(R.id.im_star3);
        ImageView im_star4 =holder.itemView.findViewById(R.id.im_star4);
        ImageView im_star5 =holder.itemView.findViewById(R.id.im_star5);
        TextView tv_title =holder.itemView.findViewById(R.id.tv_title);
        TextView tv_info =holder.itemView.findViewById(R.id.tv_info);
        TextView tv_content =holder.itemView.findViewById(R.id.tv_content);
        TextView tv_maxMoney =holder.itemView.findViewById(R.id.tv_maxMoney);
        tv_title.setText(info.get("supplyName").toString());
        tv_content.setText(info.get("intro").toString());
        if (info.containsKey("maxMoney")){
            // The amount is parsed as a double and the int cast drops the fraction, e.g. "5000.75"
            // becomes 5000 and shows as "5000元".
            int imaxMoney =(int)(Double.parseDouble(info.get("maxMoney").toString())/1);
            tv_maxMoney.setText(imaxMoney+"元");
        }else {
            // Cleared rather than skipped so a recycled row does not keep the previous row's
            // amount.
            tv_maxMoney.setText("");
        }
        // Scores are matched as the exact strings "null" and "0" to "5". For "1" to "5" the number
        // of star_select_icon stars equals the score, while "null" and "0" both light all five. A
        // value outside these, such as "2.5", sets no star background at all.
        if (info.containsKey("score")){
            if (info.get("score").toString().equals("null")){
                im_star1.setBackgroundResource(R.mipmap.star_select_icon);
                im_star2.setBackgroundResource(R.mipmap.star_select_icon);
                im_star3.setBackgroundResource(R.mipmap.star_select_icon);
                im_star4.setBackgroundResource(R.mipmap.star_select_icon);
                im_star5.setBackgroundResource(R.mipmap.star_select_icon);
            }else if (info.get("score").toString().equals("0")){
                im_star1.setBackgroundResource(R.mipmap.star_select_icon);
                im_star2.setBackgroundResource(R.mipmap.star_select_icon);
                im_star3.setBackgroundResource(R.mipmap.star_select_icon);
                im_star4.setBackgroundResource(R.mipmap.star_select_icon);
                im_star5.setBackgroundResource(R.mipmap.star_select_icon);
            }else if (info.get("score").toString().equals("1")){
                im_star1.setBackgroundResource(R.mipmap.star_select_icon);
                im_star2.setBackgroundResource(R.mipmap.star_normal_icon);
                im_star3.setBackgroundResource(R.mipmap.star_normal_icon);
                im_star4.setBackgroundResource(R.mipmap.star_normal_icon);
                im_star5.setBackgroundResource(R.mipmap.star_normal_icon);
            }else if (info.get("score").toString().equals("2")){
                im_star1.setBackgroundResource(R.mipmap.star_select_icon);
                im_star2.setBackgroundResource(R.mipmap.star_select_icon);
                im_star3.setBackgroundResource(R.mipmap.star_normal_icon);
                im_star4.setBackgroundResource(R.mipmap.star_normal_icon);
                im_star5.setBackgroundResource(R.mipmap.star_normal_icon);
            }else if (info.get("score").toString().equals("3")){
                im_star1.setBackgroundResource(R.mipmap.star_select_icon);
                im_star2.setBackgroundResource(R.mipmap.star_select_icon);
                im_star3.setBackgroundResource(R.mipmap.star_select_icon);
                im_star4.setBackgroundResource(R.mipmap.star_normal_icon);
                im_star5.setBackgroundResource(R.mipmap.star_normal_icon);
            }else if (info.get("score").toString().equals("4")){
                im_star1.setBackgroundResource(R.mipmap.star_select_icon);
                im_star2.setBackgroundResource(R.mipmap.star_select_icon);
                im_star3.setBackgroundResource(R.mipmap.star_select_icon);
                im_star4.setBackgroundResource(R.mipmap.star_select_icon);
                im_star5.setBackgroundResource(R.mipmap.star_normal_icon);
            }else if (info.get("score").toString().equals("5")){
                im_star1.setBackgroundResource(R.mipmap.star_select_icon);
                im_star2.setBackgroundResource(R.mipmap.star_select_icon);
                im_star3.setBackgroundResource(R.mipmap.star_select_icon);
                im_star4.setBackgroundResource(R.mipmap.star_select_icon);
                im_star5.setBackgroundResource(R.mipmap.star_select_icon);
            }
        }else {
            // With no score key the row shows five selected stars, the same as "0" or "null".
            im_star1.setBackgroundResource(R.mipmap.star_select_icon);
            im_star2.setBackgroundResource(R.mipmap.star_select_icon);
            im_star3.setBackgroundResource(R.mipmap.star_select_icon);
            im_star4.setBackgroundResource(R.mipmap.star_select_icon);
            im_star5.setBackgroundResource(R.mipmap.star_select_icon);
        }
        // The logo value is appended to the host as a path. logo_none shows if the load fails.
        // Without a logo the row's image is cleared.
        if (info.containsKey("logo")&&info.get("logo").toString()!=null){
            Glide.with(context)
                    .load("http://api.example"+info.get("logo").toString())
                    .error(R.mipmap.logo_none)
                    .into(im_picture);
        }else {
            Glide.clear(im_picture);
        }
        // hits must parse as an int. From 10000 up the count is divided by 10000 and shown with
        // one decimal in units of 万, e.g. 12345 gives 1.2345, which ".0" formats as "1.2"; below
        // 10000 the raw count is shown.
        int hits =Integer.parseInt(info.get("hits").toString());
        if (hits>=10000){
            float tenThousands =(float)hits/(float)10000;
            DecimalFormat decimalFormat= new DecimalFormat(".0");
            String formatted =decimalFormat.format(tenThousands);
            tv_info.setText(formatted+"万人已申请");
        }else {
            tv_info.setText(hits+"人已申请");
        }
    }

    @Override
    public int getItemCount() {
        return list == null?0:list.size();
    }
    /**
     * Only one listener is kept; a later call replaces it and passing null turns row taps off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    private OnItemClickListener onItemClickListener;
    /**
     * Callback for row taps, given the adapter position the row was bound at.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
