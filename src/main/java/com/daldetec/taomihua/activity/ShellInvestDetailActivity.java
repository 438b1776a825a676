/*
 * Shows the detail of one record, chosen by the "id" intent extra, as a header block plus a list
 * of related items. onCreate binds the layout, attaches the list adapter, wires the back button
 * and then calls selectById. selectById sends a signed request on an IO thread and gets the answer
 * back on the main thread. On success the JSON is parsed with Gson, and convertData fills the
 * header views and appends rows to dataList, which the adapter reads. The subscription kept in the
 * field is cancelled in onDestroy.
 */
package com.daldetec.taomihua.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.databinding.ActivityShellinvestdetBinding;
import com.daldetec.taomihua.enty.InvestDetailRes;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.xdroid.common.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description : 融资项目详情
 */
public class ShellInvestDetailActivity extends BaseActivity implements View.OnClickListener {
    private String id;
    private ActivityShellinvestdetBinding binding;
    /**
     * Backing store shared by the adapter and convertData. It starts empty, so the list shows
     * nothing until a response arrives, and it only ever grows.
     */
    private List<InvestDetailRes.DataBeanX.ListBean> dataList = new ArrayList<InvestDetailRes.DataBeanX.ListBean>();
    /** The detail request, cancelled in onDestroy so its answer does not reach a closed screen. */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shellinvestdet);
        id = getIntent().getStringExtra("id");
        // The adapter field is assigned by its initializer when the activity object is built, so
        // it is already non-null here in onCreate.
        binding.listview.setAdapter(adapter);
        binding.listview.setFocusable(false);
        initClick();
        // Runs last because the request needs the id read above, and convertData needs the adapter
        // already attached.
        selectById();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscription.unsubscribe();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
        }
    }

    private void initClick() {
        binding.rlBack.setOnClickListener(this);
    }

    //数据列表
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShellInvestDetailActivity.ViewHolder holder;
            // Standard row recycling: a holder is built once per inflated row and kept as its tag,
            // and recycled rows take it back from the tag instead of calling findViewById again.
            if (convertView == null) {
                holder = new ShellInvestDetailActivity.ViewHolder();
                convertView = LayoutInflater.from(ShellInvestDetailActivity.this).inflate(R.layout.list_item_shell_type, null);
                holder.img_headImg = convertView.findViewById(R.id.img_headImg);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_introduce = convertView.findViewById(R.id.tv_introduce);
                holder.tv_content = convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ShellInvestDetailActivity.ViewHolder) convertView.getTag();
            }
            holder.tv_name.setText(dataList.get(position).getName());
            // The image URL is a fixed host prefix joined to the item's headImg path; if the load
            // fails, logo_none is shown instead.
            Glide.with(ShellInvestDetailActivity.this).load("http://api.example" + dataList.get(position).getHeadImg()).error(R.mipmap.logo_none).into(holder.img_headImg);
            holder.tv_name.setText(dataList.get(position).getName());
            holder.tv_introduce.setText(dataList.get(position).getIntroduction());
            // The content text is always hidden in these rows, so only the image, name and
            // introduction are visible.
            holder.tv_content.setVisibility(View.GONE);
            return convertView;
        }
    };

    //项目，活动
    static class ViewHolder {
        ImageView img_headImg;//标题图片
        TextView tv_name;//名称
        TextView tv_introduce;//简介
        TextView tv_content;//详情
    }

    private void selectById() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);
        // The parameters are ordered by key, and the MD5 of the resulting string is sent as the
        // sign. Here the map holds the single "id" entry.
        String requestParams = SortKeyUtil.sortKeys(hashMap).toString();
        final String sign = TGmd5.getMD5(requestParams);
        showLoadingProgressDialog(ShellInvestDetailActivity.this, "");
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext() != null) {
            // Stores this request's path in shared preferences before the call; the write is
            // skipped when the application context is null.
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/invest/selectById");
        }
        // Work runs on the IO scheduler and results are delivered on the Android main thread, so
        // the callbacks below can touch views directly.
        subscription = mIServiceAPI.selectById(id, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
                    @Override
                    public void onSuccess(String strResult) {
                        // The loading dialog opened above is closed on success, on failure and on
                        // token loss.
                        closeLoadingProgressDialog();
                        Log.e("111", "" + strResult.toString());
                        Gson gson = new Gson();
                        // The parsed object is read in convertData: data.data supplies the header
                        // fields and data.list supplies the rows.
                        InvestDetailRes res = gson.fromJson(strResult.toString(), InvestDetailRes.class);
                        convertData(res);
                    }

                    @Override
                    public void onFaild(String strResult) {
                        closeLoadingProgressDialog();
                        Log.e("333", "" + strResult.toString());
                    }

                    @Override
                    public void onToLogin(String strResult) {

                    }

                    @Override
                    public void onLossToken(String s) {
                        closeLoadingProgressDialog();
                    }
                }));
    }


    private void convertData(InvestDetailRes res) {
        // The header image uses the same host prefix as the rows but falls back to
        // personal_header.
        Glide.with(ShellInvestDetailActivity.this).load("http://api.example" + res.getData().getData().getHeadImg()).error(R.mipmap.personal_header).into(binding.imgHeadImg);
        binding.tvName.setText(res.getData().getData().getName());
        binding.tvIntroduce.setText(res.getData().getData().getIntroduce());
        binding.tvNum.setText("收获项目：" + res.getData().getData().getNum());
        binding.tvFollow.setText(res.getData().getData().getFollow());
        binding.tvContent.setText(res.getData().getData().getContent());
        binding.tvIntroduction.setText(res.getData().getData().getIntroduction());
        // A null list leaves the rows unchanged. Otherwise the items are appended to what is
        // already there and the adapter is told to redraw.
        if (res.getData().getList() != null) {
            dataList.addAll(res.getData().getList());
            adapter.notifyDataSetChanged();
        }
    }
}
