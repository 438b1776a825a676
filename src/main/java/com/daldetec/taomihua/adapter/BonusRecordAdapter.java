/*
 * Shows withdrawal records in a RecyclerView, one row per WithdrawalRes. A caller passes the list
 * to setData, which redraws every row. getItemCount reads that list, and onBindViewHolder fills
 * each row with the date, the two amount lines, their sum and a state label coloured by state. A
 * row tap reaches the listener set with setOnItemClickListener as the adapter position, but only
 * if a listener is set. Each bind looks the row's views up by id again instead of keeping them in
 * the holder.
 */
package com.daldetec.taomihua.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldetec.taomihua.R;
import com.daldetec.taomihua.enty.WithdrawalRes;

import java.util.List;

public class BonusRecordAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private final Context context;
    private List<WithdrawalRes> list;

    public BonusRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference, then redraws every row. Passing null empties the list, since
     * getItemCount then returns zero.
     */
    public void setData(List<WithdrawalRes> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(inflater.inflate(R.layout.list_item_bonusrecord, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final WithdrawalRes withdrawalRes = list.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            }
        });
        TextView tv_createTime = holder.itemView.findViewById(R.id.tv_createTime);
        TextView tv_cAmount = holder.itemView.findViewById(R.id.tv_cAmount);
        TextView tv_amount = holder.itemView.findViewById(R.id.tv_amount);
        TextView tv_state = holder.itemView.findViewById(R.id.tv_state);
        TextView tv_reasun = holder.itemView.findViewById(R.id.tv_reasun);
        TextView tv_allMoney = holder.itemView.findViewById(R.id.tv_allMoney);
        // Only the part before the first space is kept, so a creation time that holds a date and a
        // time shows just the date. getCreateTime must not be null.
        String[] creatTime = withdrawalRes.getCreateTime().split(" ");
        tv_createTime.setText("" + creatTime[0]);
        // Each amount line is filled only when its amount is above zero, and emptied otherwise.
        if (withdrawalRes.getcAmount() > 0)
            tv_cAmount.setText("理赔金¥" + withdrawalRes.getcAmount());
        else
            tv_cAmount.setText("");
        if (withdrawalRes.getAmount() > 0)
            tv_amount.setText("邀请金¥" + withdrawalRes.getAmount());
        else
            tv_amount.setText("");
        // Rows are recycled, so the reason line is hidden first. Without this, a row that once
        // showed a failure would keep its reason after it is rebound to another state.
        tv_reasun.setVisibility(View.INVISIBLE);
        // States "1" and "2" get their own labels. Any other value, "0" included, falls to the
        // failure label with its reason. getState must not be null, since equals is called on it.
        if (withdrawalRes.getState().equals("1")) {
            tv_state.setText("提现中");
            tv_state.setTextColor(Color.parseColor("#FF9900"));
        } else if (withdrawalRes.getState().equals("2")) {
            tv_state.setText("提现成功");
            tv_state.setTextColor(Color.parseColor("#AAAAAA"));
        } else {
            tv_state.setText("提现失败");
            tv_state.setTextColor(Color.parseColor("#FF0000"));
            tv_reasun.setText("失败原因:" + withdrawalRes.getFailReason());
            tv_reasun.setVisibility(View.VISIBLE);
        }
        // Sums both amounts as a double, so 10 and 5 show as "¥15.0", even when one amount line is
        // blank because its amount is zero.
        double total = withdrawalRes.getcAmount() + withdrawalRes.getAmount();
        tv_allMoney.setText("¥" + total);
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
