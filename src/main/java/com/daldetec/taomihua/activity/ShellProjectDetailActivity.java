package com.daldetec.taomihua.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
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
import com.daldetec.taomihua.databinding.ActivityShellprojectdetBinding;
import com.daldetec.taomihua.enty.InvestDetailRes;
import com.daldetec.taomihua.util.RoundedImageView;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.xdroid.common.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShellProjectDetailActivity extends BaseActivity implements View.OnClickListener{

    private ActivityShellprojectdetBinding binding;
    private List<InvestDetailRes.DataBeanX.ListBean> dataList = new ArrayList<>();
    private List<InvestDetailRes.DataBeanX.List1Bean> dataList3 = new ArrayList<>();
    private List<InvestDetailRes.DataBeanX.List1Bean> dataList2 = new ArrayList<>();
    private List<InvestDetailRes.DataBeanX.List1Bean> dataListal = new ArrayList<>();
    private String id;
    private String type;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shellprojectdet);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        initView();
        initClick();
    }

    private void initView() {
        Log.e("type",type+"+"+id);
        if(type.equals("2")){
            binding.tvTitle.setText("机构详情");
            binding.tv01.setText("机构介绍");
            binding.tv02.setText("投资案例");
            binding.tv03.setText("机构成员");

            binding.listview2.setAdapter(adapter);
            binding.listview2.setFocusable(false);

            binding.listview.setAdapter(adapter2);
            binding.listview.setFocusable(false);

        }else if(type.equals("3")){
            binding.tvTitle.setText("项目详情");
            binding.tv01.setText("项目介绍");
            binding.tv02.setText("团队成员");
            binding.tv03.setText("融资历史");

            binding.listview.setAdapter(adapter);
            binding.listview.setFocusable(false);

            binding.listview2.setAdapter(adapter3);
            binding.listview2.setFocusable(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        selectById();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void initClick() {
        binding.rlBack.setOnClickListener(this);
    }

    private void selectById() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);

        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        showLoadingProgressDialog(ShellProjectDetailActivity.this, "");
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext() != null) {
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/invest/selectById");
        }
        subscription = mIServiceAPI.selectById(id, sign
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
                    @Override
                    public void onSuccess(String s) {
                        closeLoadingProgressDialog();
                        Log.e("111", "" + s.toString());
                        Gson gson = new Gson();
                        InvestDetailRes res = gson.fromJson(s.toString(), InvestDetailRes.class);
                        convertData(res);
                        Log.e("222", "" + res.toString());

                    }

                    @Override
                    public void onFaild(String s) {
                        closeLoadingProgressDialog();
                        Log.e("333", "" + s.toString());
                    }

                    @Override
                    public void onToLogin(String s) {

                    }

                    @Override
                    public void onLossToken(String s) {
                        closeLoadingProgressDialog();
                    }
                }
                )
        );

    }

    private void convertData(InvestDetailRes res) {
        Glide.with(this).load("http://api.example" + res.getData().getData().getHeadImg()).error(R.mipmap.personal_header).into(binding.imgHeadImg);
        binding.tvName.setText(res.getData().getData().getName());
        binding.tvIntroduce.setText(res.getData().getData().getIntroduce());
        if (type.equals("2")) {
            binding.tvFollow.setText(res.getData().getData().getFollow());
        }else if (type.equals("3")) {
            binding.tvContent.setText(res.getData().getData().getContent());
            binding.tvCity.setText(res.getData().getData().getCity());
        }
        binding.tvIntroduction.setText(res.getData().getData().getIntroduction());

        // Each resume loads the detail again, so the lists are replaced, not added to.
        if (res.getData().getList() != null) {
            dataList.clear();
            if (type.equals("2")) {
                dataList.addAll(res.getData().getList());
                adapter.notifyDataSetChanged();
            }else if (type.equals("3")) {
                dataList.addAll(res.getData().getList());
                adapter.notifyDataSetChanged();
            }
        }
        if (res.getData().getList1() != null) {
            if (type.equals("2")) {
                dataList2.clear();
                dataList2.addAll(res.getData().getList1());
                adapter2.notifyDataSetChanged();
                Log.e("dataList2", dataList2.toString());
            }else if (type.equals("3")) {
                dataList3.clear();
                dataList3.addAll(res.getData().getList1());
                adapter3.notifyDataSetChanged();
                Log.e("dataList3", dataList3.toString());
            }
        }

    }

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
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ShellProjectDetailActivity.this).inflate(R.layout.list_item_shell_type, null);
                holder.img_headImg = (RoundedImageView) convertView.findViewById(R.id.img_headImg);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_introduce = convertView.findViewById(R.id.tv_introduce);
                holder.tv_content = convertView.findViewById(R.id.tv_content);
                holder.tv_ceo = convertView.findViewById(R.id.tv_ceo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Glide.with(ShellProjectDetailActivity.this).load("http://api.example"+dataList.get(position).getHeadImg()).error(R.mipmap.personal_header).into(holder.img_headImg);
            holder.tv_name.setText(dataList.get(position).getName());
            holder.tv_introduce.setText(dataList.get(position).getIntroduction());
            holder.tv_ceo.setText(dataList.get(position).getIntroduce());
            holder.tv_content.setVisibility(View.GONE);

            return convertView;
        }
    };

    BaseAdapter adapter2 = new BaseAdapter() {
        @Override
        public int getCount() {
            return dataList2.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ShellProjectDetailActivity.this).inflate(R.layout.list_item_shell_type, null);
                holder.img_headImg = (RoundedImageView) convertView.findViewById(R.id.img_headImg);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_introduce = convertView.findViewById(R.id.tv_introduce);
                holder.tv_content = convertView.findViewById(R.id.tv_content);
                holder.tv_ceo = convertView.findViewById(R.id.tv_ceo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Glide.with(ShellProjectDetailActivity.this).load("http://api.example"+dataList2.get(position).getHeadImg()).error(R.mipmap.logo_none).into(holder.img_headImg);
            holder.tv_name.setText(dataList2.get(position).getName());
            holder.tv_introduce.setText(dataList2.get(position).getIntroduction());
            holder.tv_ceo.setText(dataList2.get(position).getIntroduce());
            holder.tv_ceo.setTextColor(Color.parseColor("#ffffff"));
            holder.tv_ceo.setBackgroundResource(R.drawable.view_line_radius);
            String[] inviteTime = dataList2.get(position).getRelationInvest().getCreateTime().split(" ");
            holder.tv_content.setCompoundDrawables(null,null,null,null);
            holder.tv_content.setText(dataList2.get(position).getRelationInvest().getType() + "  " + inviteTime[0]);

            return convertView;
        }
    };

    BaseAdapter adapter3 = new BaseAdapter() {
        @Override
        public int getCount() {
            return dataList3.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList3.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ShellProjectDetailActivity.this).inflate(R.layout.list_item_shell_history, null);
                holder.tv_type = convertView.findViewById(R.id.tv_type);
                holder.tv_money = convertView.findViewById(R.id.tv_money);
                holder.tv_createTime = convertView.findViewById(R.id.tv_createTime);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_type.setText(dataList3.get(position).getRelationInvest().getType());
            holder.tv_money.setText(dataList3.get(position).getRelationInvest().getMoney()+"万美元");
            String[] inviteTime = dataList3.get(position).getRelationInvest().getCreateTime().split(" ");
            holder.tv_createTime.setText(inviteTime[0]);
            holder.tv_name.setText(dataList3.get(position).getName());

            return convertView;
        }
    };

    static class ViewHolder {
        ImageView img_headImg;
        TextView tv_name;
        TextView tv_introduce;
        TextView tv_content;
        TextView tv_ceo;
        TextView tv_type;
        TextView tv_money;
        TextView tv_createTime;
    }

}
