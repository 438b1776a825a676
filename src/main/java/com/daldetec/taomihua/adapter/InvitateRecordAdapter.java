/*
 * Lists invitation records in a RecyclerView, one row per InvitateDataRes. setData swaps the list
 * and redraws. onBindViewHolder shows the invite date, a masked invitee name, a bounty amount and
 * a state label. The label is chosen from the withdrawal state and the VIP flag. accountHideFormat
 * does the masking and is public, so code outside the binding can call it too. A tap is passed by
 * adapter position to the listener from setOnItemClickListener.
 */
package com.daldetec.taomihua.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldetec.taomihua.R;
import com.daldetec.taomihua.enty.InvitateDataRes;

import java.util.List;

public class InvitateRecordAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private final Context context;
    private List<InvitateDataRes> list;

    public InvitateRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<InvitateDataRes> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(inflater.inflate(R.layout.list_item_invitaterecord, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        InvitateDataRes info = list.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            }
        });
        TextView tv_time = holder.itemView.findViewById(R.id.tv_time);
        // Keeps the text before the first space, so only the date part of the invite time is
        // shown. getInviteTime must not be null.
        tv_time.setText(info.getInviteTime().split(" ")[0]);

        TextView tv_userid = holder.itemView.findViewById(R.id.tv_userid);
        tv_userid.setText("邀请用户" + accountHideFormat(info.getInviteName()));

        TextView tv_state = holder.itemView.findViewById(R.id.tv_state);
        // States 0 and 3 depend on getIsVip. With "1" they read withdrawable in green and failed
        // in red; otherwise both read as bounty on the way in orange. States 1 and 2 ignore the
        // flag.
        switch (info.getWithdrawalsState()) {
            case 0:
                // getIsVip must not be null here, because equals is called on it.
                if (info.getIsVip().equals("1")) {
                    tv_state.setText("可提现");
                    tv_state.setTextColor(Color.parseColor("#3DC16D"));
                } else {
                    tv_state.setText("奖金在路上");
                    tv_state.setTextColor(Color.parseColor("#FF9900"));
                }
                break;
            case 1:
                tv_state.setText("提现中");
                tv_state.setTextColor(Color.parseColor("#FF9900"));
                break;
            case 2:
                tv_state.setText("已提现");
                tv_state.setTextColor(Color.parseColor("#AAAAAA"));
                break;
            case 3:
                if (info.getIsVip().equals("1")) {
                    tv_state.setText("提现失败");
                    tv_state.setTextColor(Color.parseColor("#FC4D30"));
                } else {
                    tv_state.setText("奖金在路上");
                    tv_state.setTextColor(Color.parseColor("#FF9900"));
                }
                break;
        }
        TextView tv_money = holder.itemView.findViewById(R.id.tv_money);
        tv_money.setText("¥" + info.getBounty());
    }

    /**
     * Keeps the first three and the last four characters around "****", so "abcdefghijk" becomes
     * "abc****hijk". Null, empty or fewer than four characters comes back unchanged.
     */
    public String accountHideFormat(String args) {
        if (!TextUtils.isEmpty(args) && args.length() >= 4) {
            return args.substring(0, 3) + "****" + args.substring(args.length() - 4, args.length());
        }
        return args;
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
