/*
 * Binds ShellHomeInfoRes posts to list_item_shell rows showing the author's head image, name and
 * introduction from getInvest(), plus the post text and its like, comment and view counts. The
 * type given to the constructor fixes, for the adapter's lifetime, whether rows also load a post
 * image; only type 1 does. setData replaces the list and redraws, and row taps go by position to
 * the listener from setOnItemClickListener.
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
import com.daldetec.taomihua.enty.ShellHomeInfoRes;
import com.daldetec.taomihua.util.MyToast;
import com.daldetec.taomihua.util.RoundedImageView;

import java.util.List;

public class ShellHomeAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Set once by the constructor and compared only with 1 in onBindViewHolder.
     */
    private int type;

    public ShellHomeAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        this.inflater = LayoutInflater.from(context);
    }

    private List<ShellHomeInfoRes> list;

    public void setData(List<ShellHomeInfoRes> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(inflater.inflate(R.layout.list_item_shell, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // getInvest() must return an object, since its head image, name and introduction are read
        // directly.
        ShellHomeInfoRes res = list.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            }
        });
        RoundedImageView img_headImg = holder.itemView.findViewById(R.id.img_headImg);
        ImageView img_image = holder.itemView.findViewById(R.id.img_image);
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        TextView tv_introduce = holder.itemView.findViewById(R.id.tv_introduce);
        TextView tv_content = holder.itemView.findViewById(R.id.tv_content);
        TextView tv_likeCount = holder.itemView.findViewById(R.id.tv_likeCount);
        TextView tv_comment = holder.itemView.findViewById(R.id.tv_comment);
        TextView tv_browse = holder.itemView.findViewById(R.id.tv_browse);
        TextView tv_tou = holder.itemView.findViewById(R.id.tv_tou);
        // Hidden first on every bind, so a recycled row shows the picture only when type is 1
        // below.
        img_image.setVisibility(View.GONE);
        // The head image path is appended to the host; personal_header shows if the load fails.
        Glide.with(context)
                .load("http://api.example" + res.getInvest().getHeadImg())
                .error(R.mipmap.personal_header)
                .into(img_headImg);
        tv_name.setText(res.getInvest().getName());
        tv_introduce.setText(res.getInvest().getIntroduce());
        tv_content.setText(res.getContent());
        // Counts are joined as-is with their label, e.g. 12 likes gives "12 赞".
        tv_likeCount.setText(res.getLikeCount() + " 赞");
        tv_comment.setText(res.getComment() + " 评论");
        tv_browse.setText(res.getBrowse() + "看过");
        tv_tou.setText("举报");
        if (type == 1) {
            img_image.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load("http://api.example" + res.getImage())
                    .error(R.mipmap.pictures_no)
                    .into(img_image);
        }
        // The report text only shows a toast; nothing is sent or recorded here.
        tv_tou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyToast.show(context,"举报成功");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Only one listener is kept; a later call replaces it and null turns row taps off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
