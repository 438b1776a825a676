/*
 * Lists compensation claims in a RecyclerView, one row per CompensateRes. setData swaps the list
 * and redraws. onBindViewHolder shows the supplier image and name, the claim date, the price and a
 * review-state label, plus an extra line whose use depends on the state. After a review passes,
 * that line shows withdrawal progress; after a review fails, it shows the reason. A row tap
 * reaches the listener set with setOnItemClickListener as the adapter position.
 */
package com.daldetec.taomihua.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.enty.CompensateRes;
import com.daldetec.taomihua.util.RoundedImageView;

import java.util.List;

public class CompensateRecordAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private final Context context;
    private List<CompensateRes> list;

    public CompensateRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<CompensateRes> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(inflater.inflate(R.layout.list_item_compensaterecord, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final CompensateRes res = list.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            }
        });
        RoundedImageView supplyImage = holder.itemView.findViewById(R.id.supplyImage);
        TextView tv_supplyName = holder.itemView.findViewById(R.id.tv_supplyName);
        TextView tv_money = holder.itemView.findViewById(R.id.tv_money);
        TextView tv_state = holder.itemView.findViewById(R.id.tv_state);
        TextView tv_time = holder.itemView.findViewById(R.id.tv_time);
        TextView tv_reasun = holder.itemView.findViewById(R.id.tv_reasun);
        // The extra line starts hidden on each bind because rows are recycled. Only the passed and
        // failed branches below make it visible again.
        tv_reasun.setVisibility(View.GONE);
        // The record's image path is appended to a fixed host. If the load fails, Glide shows
        // logo_none instead.
        Glide.with(context).load("http://images.example" + res.getSupplyImage()).error(R.mipmap.logo_none).into(supplyImage);
        tv_supplyName.setText(res.getSupplyName());
        // Keeps the text before the first space, so only the date part of the creation time is
        // shown.
        String[] createTime = res.getCreateTime().split(" ");
        tv_time.setText(createTime[0]);

        // Review state 0 is pending, 1 is passed and 2 is failed. Each one sets its own label and
        // colour.
        switch (res.getState()) {
            case 0:
                tv_state.setText("审核中");
                tv_state.setTextColor(Color.parseColor("#FF9900"));
                break;
            case 1:
                tv_state.setText("审核通过");
                tv_state.setTextColor(Color.parseColor("#aaaaaa"));
                tv_reasun.setVisibility(View.VISIBLE);
                // After a review passes, the extra line shows withdrawal progress. State 0 hides
                // the line again, while 1, 2 and 3 show in progress, done and failed in orange,
                // grey and red.
                switch (res.getWithdrawalsState()) {
                    case 0:
                        tv_reasun.setVisibility(View.GONE);
                        break;
                    case 1:
                        tv_reasun.setText("提现中");
                        tv_reasun.setTextColor(Color.parseColor("#FF9900"));
                        break;
                    case 2:
                        tv_reasun.setText("已提现");
                        tv_reasun.setTextColor(Color.parseColor("#aaaaaa"));
                        break;
                    case 3:
                        tv_reasun.setText("提现失败");
                        tv_reasun.setTextColor(Color.parseColor("#FF0000"));
                        break;
                }
                break;
            case 2:
                tv_state.setText("审核失败");
                tv_state.setTextColor(Color.parseColor("#FF0000"));
                // A failed review turns the extra line into the failure reason taken from
                // getReason.
                tv_reasun.setVisibility(View.VISIBLE);
                tv_reasun.setText("失败原因:" + res.getReason());
                break;
        }

        // Shows the price as returned, with a ¥ prefix, whatever either state is.
        tv_money.setText("¥" + res.getPrice());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
