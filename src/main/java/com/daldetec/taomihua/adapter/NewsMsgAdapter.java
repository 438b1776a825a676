/*
 * Shows news items from a list of string-keyed maps in list_item_newmsg rows with a picture,
 * title, date and read count, and forwards row taps by position to the listener set through
 * setOnItemClickListener.
 */
package com.daldetec.taomihua.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.util.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsMsgAdapter extends RecyclerView.Adapter{

    private final LayoutInflater inflater;
    private final Context context;

    public NewsMsgAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    private ArrayList<HashMap<String,Object>> list;
    /**
     * Stores the reference only and sends no change notification, so rows redraw when the adapter
     * is next notified or attached.
     */
    public void setData(ArrayList<HashMap<String,Object>> list){
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(inflater.inflate(R.layout.list_item_newmsg, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every map must hold picUrl, title, createTime and readCount, since all four are read
        // with no containsKey check.
        HashMap<String,Object> info = list.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null)onItemClickListener.onItemClick(position);
            }
        });
        RoundedImageView im_picture =holder.itemView.findViewById(R.id.im_picture);
        TextView tv_content =holder.itemView.findViewById(R.id.tv_content);
        TextView tv_time =holder.itemView.findViewById(R.id.tv_time);
        TextView tv_readnum =holder.itemView.findViewById(R.id.tv_readnum);
        // picUrl is appended to the host as a path; pictures_no shows if the load fails.
        Glide.with(context)
                .load("http://api.example"+info.get("picUrl").toString())
                .error(R.mipmap.pictures_no)
                .into(im_picture);
        tv_content.setText(info.get("title").toString());
        // Shows only the part before the first space; a value with no space is shown whole.
        tv_time.setText(info.get("createTime").toString().split(" ")[0]);
        tv_readnum.setText(info.get("readCount").toString()+"阅读");
    }

    @Override
    public int getItemCount() {
        return list == null?0:list.size();
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
