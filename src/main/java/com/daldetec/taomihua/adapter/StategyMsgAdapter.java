/*
 * Binds a list of string-keyed maps to list_item_atategy rows showing a supplier name, an intro, a
 * logo and three badges. Each badge is visible only when its flag key is present and equals "1".
 * There are two click paths: the whole row reports its position to the listener from
 * setOnItemClickListener, while rl_stategy opens WebViewActivity2 with the map's raiders value as
 * the url extra. setData stores the list without notifying the view.
 */
package com.daldetec.taomihua.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.activity.WebViewActivity2;
import com.daldetec.taomihua.util.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class StategyMsgAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private final Context context;

    public StategyMsgAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    private ArrayList<HashMap<String, Object>> list;

    public void setData(ArrayList<HashMap<String, Object>> list) {
        // No change notification is sent here, so rows redraw only when the adapter is next
        // notified or attached.
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(inflater.inflate(R.layout.list_item_atategy, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // final so the rl_stategy click listener below can read this row's map when tapped.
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
        ImageView im_realname_phone = holder.itemView.findViewById(R.id.im_realname_phone);
        ImageView im_zhima_credit = holder.itemView.findViewById(R.id.im_zhima_credit);
        ImageView im_once_paid = holder.itemView.findViewById(R.id.im_once_paid);
        RelativeLayout rl_stategy = holder.itemView.findViewById(R.id.rl_stategy);
        // supplyName and intro have no containsKey check, so each map must hold both.
        tv_title.setText(info.get("supplyName").toString());
        tv_info.setText(info.get("intro").toString());
        // Each flag compares the string form with "1", so a missing key, "0" or "true" all hide
        // the badge; the else branch also resets visibility on recycled rows.
        if (info.containsKey("isOperator") && info.get("isOperator").toString().equals("1")) {
            im_realname_phone.setVisibility(View.VISIBLE);
        } else {
            im_realname_phone.setVisibility(View.GONE);
        }
        if (info.containsKey("isSesame") && info.get("isSesame").toString().equals("1")) {
            im_zhima_credit.setVisibility(View.VISIBLE);
        } else {
            im_zhima_credit.setVisibility(View.GONE);
        }
        if (info.containsKey("isOncePay") && info.get("isOncePay").toString().equals("1")) {
            im_once_paid.setVisibility(View.VISIBLE);
        } else {
            im_once_paid.setVisibility(View.GONE);
        }
        // The logo path is appended to the host. logo_none shows if loading fails. Without a logo
        // the row's image is cleared.
        if (info.containsKey("logo")) {
            Glide.with(context)
                    .load("http://api.example" + info.get("logo").toString())
                    .error(R.mipmap.logo_none)
                    .into(im_picture);
        } else {
            Glide.clear(im_picture);
        }
        // Taps that land inside this layout are handled by this listener rather than the row's, so
        // they do not reach onItemClick.
        rl_stategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a raiders key the tap does nothing; otherwise the value is passed
                // unchanged as the url extra.
                if (info.containsKey("raiders")) {
                    Intent intent = new Intent(context,WebViewActivity2.class);
                    intent.putExtra("url",info.get("raiders").toString());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * One listener is kept; a later call replaces it and null turns row taps off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
