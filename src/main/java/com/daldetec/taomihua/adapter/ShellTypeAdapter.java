/*
 * Binds InvestDataRes entries to list_item_shell_type rows with a head image, name, introduction,
 * content and a count. Each entry's own getType() decides how its row looks. Type 1 shows the
 * introduction and project count, type 2 hides both, and type 3 shows getIntroduction() and
 * replaces the content with getFollow(). setData replaces the list and redraws, and row taps go by
 * position to the listener from setOnItemClickListener.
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
import com.daldetec.taomihua.enty.InvestDataRes;
import com.daldetec.taomihua.util.RoundedImageView;

import java.util.List;

public class ShellTypeAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private final Context context;
    private int type;

    public ShellTypeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    private List<InvestDataRes> list;

    public void setData(List<InvestDataRes> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(inflater.inflate(R.layout.list_item_shell_type, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        InvestDataRes res = list.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            }
        });
        ImageView img_headImg = (RoundedImageView) holder.itemView.findViewById(R.id.img_headImg);
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        TextView tv_introduce = holder.itemView.findViewById(R.id.tv_introduce);
        TextView tv_content = holder.itemView.findViewById(R.id.tv_content);
        TextView tv_num = holder.itemView.findViewById(R.id.tv_num);
        // Loaded for every row with logo_none as the failure image; type 1 entries load it again
        // below.
        Glide.with(context)
                .load("http://api.example" + res.getHeadImg())
                .error(R.mipmap.logo_none)
                .into(img_headImg);
        tv_name.setText(res.getName());
        tv_content.setText(res.getContent());
        // The dot before the content comes back on every bind, as a recycled type 3 row has none.
        tv_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dot, 0, 0, 0);
        // Types other than 1, 2 and 3 match no case and leave the visibility of tv_introduce and
        // tv_num as the recycled row had it.
        switch (res.getType()) {
            case 1:
                // A second load into the same view replaces the first request, so for type 1 a
                // failed load shows personal_header instead of logo_none.
                Glide.with(context)
                        .load("http://api.example" + res.getHeadImg())
                        .error(R.mipmap.personal_header)
                        .into(img_headImg);
                tv_introduce.setVisibility(View.VISIBLE);
                tv_introduce.setText(res.getIntroduce());
                tv_num.setVisibility(View.VISIBLE);
                tv_num.setText("收获项目：" + res.getNum());
                break;
            case 2:
                // INVISIBLE keeps the introduction's space in the layout, while GONE removes the
                // space of the count.
                tv_introduce.setVisibility(View.INVISIBLE);
                tv_num.setVisibility(View.GONE);
                break;
            case 3:
                tv_introduce.setVisibility(View.VISIBLE);
                tv_introduce.setText(res.getIntroduction());
                tv_num.setVisibility(View.GONE);
                // Clears the dot set above, so type 3 rows show getFollow() with no leading
                // drawable.
                tv_content.setCompoundDrawables(null, null, null, null);
                tv_content.setText(res.getFollow());
                break;
        }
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
