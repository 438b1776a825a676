/*
 * Shows the detail page for one record picked by the intent extras "id" and "type", reusing one
 * layout for two kinds of record. For type "2" and type "3", initView relabels the headers and
 * attaches two of the three adapters to the two list views, swapping which list view shows
 * members. Every onResume sends a signed selectById request on an IO thread and handles the reply
 * on the main thread. The reply is parsed with Gson, and convertData fills the header views and
 * replaces the lists that back the adapters. All three adapters share one ViewHolder class.
 */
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
    /**
     * Backs memberAdapter for both types, filled from getList(); shown in listview2 for type "2"
     * and in listview for type "3".
     */
    private List<InvestDetailRes.DataBeanX.ListBean> memberList = new ArrayList<>();
    /**
     * Backs financingAdapter; only type "3" fills it, from getList1().
     */
    private List<InvestDetailRes.DataBeanX.List1Bean> financingList = new ArrayList<>();
    /**
     * Backs investCaseAdapter; only type "2" fills it, from getList1().
     */
    private List<InvestDetailRes.DataBeanX.List1Bean> investCaseList = new ArrayList<>();
    private List<InvestDetailRes.DataBeanX.List1Bean> dataListal = new ArrayList<>();
    /**
     * Both extras are read once in onCreate. initView and convertData call type.equals directly,
     * so the launching intent must supply "type".
     */
    private String id;
    private String type;
    /**
     * Holds the most recent request so onDestroy can cancel it; each onResume overwrites it with a
     * new one.
     */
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
        // The two types put the member list in opposite list views. Any other type value attaches
        // no adapters and keeps the layout's own header texts.
        if(type.equals("2")){
            binding.tvTitle.setText("机构详情");
            binding.tv01.setText("机构介绍");
            binding.tv02.setText("投资案例");
            binding.tv03.setText("机构成员");

            binding.listview2.setAdapter(memberAdapter);
            binding.listview2.setFocusable(false);

            binding.listview.setAdapter(investCaseAdapter);
            binding.listview.setFocusable(false);

        }else if(type.equals("3")){
            binding.tvTitle.setText("项目详情");
            binding.tv01.setText("项目介绍");
            binding.tv02.setText("团队成员");
            binding.tv03.setText("融资历史");

            binding.listview.setAdapter(memberAdapter);
            binding.listview.setFocusable(false);

            binding.listview2.setAdapter(financingAdapter);
            binding.listview2.setFocusable(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and again on every return to this screen, so the page is always
        // reloaded from the server.
        selectById();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a late reply from reaching convertData after the views are gone.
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
        // The signature covers only "id". SortKeyUtil orders the map's keys, and the MD5 of that
        // string is sent alongside the raw id.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);

        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        // The loading dialog opened here is closed by onSuccess, onFaild and onLossToken, but not
        // by onToLogin.
        showLoadingProgressDialog(ShellProjectDetailActivity.this, "");
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext() != null) {
            // Stores the request path in shared preferences under REQUEST_CODE before the request
            // is sent.
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/invest/selectById");
        }
        subscription = mIServiceAPI.selectById(id, sign
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
                    @Override
                    public void onSuccess(String s) {
                        closeLoadingProgressDialog();
                        Log.e("111", "" + s.toString());
                        Gson gson = new Gson();
                        // convertData reads res.getData().getData() without checks, so the reply
                        // must contain both nested data objects.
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
        // The image URL is the fixed host prefix followed by the relative headImg path. If loading
        // fails, Glide shows personal_header instead.
        Glide.with(this).load("http://api.example" + res.getData().getData().getHeadImg()).error(R.mipmap.personal_header).into(binding.imgHeadImg);
        binding.tvName.setText(res.getData().getData().getName());
        binding.tvIntroduce.setText(res.getData().getData().getIntroduce());
        // Type "2" shows the follow field, and type "3" shows content and city; introduction is
        // set for every type.
        if (type.equals("2")) {
            binding.tvFollow.setText(res.getData().getData().getFollow());
        }else if (type.equals("3")) {
            binding.tvContent.setText(res.getData().getData().getContent());
            binding.tvCity.setText(res.getData().getData().getCity());
        }
        binding.tvIntroduction.setText(res.getData().getData().getIntroduction());

        // Each resume loads the detail again, so the lists are replaced, not added to.
        if (res.getData().getList() != null) {
            // The clear runs whenever getList() is non-null, even for a type other than "2" or
            // "3". For such a type the list is left empty.
            memberList.clear();
            if (type.equals("2")) {
                memberList.addAll(res.getData().getList());
                memberAdapter.notifyDataSetChanged();
            }else if (type.equals("3")) {
                memberList.addAll(res.getData().getList());
                memberAdapter.notifyDataSetChanged();
            }
        }
        if (res.getData().getList1() != null) {
            // getList1() means investment cases for type "2" and financing history for type "3".
            // The list belonging to the other type stays empty, and its adapter is not attached.
            if (type.equals("2")) {
                investCaseList.clear();
                investCaseList.addAll(res.getData().getList1());
                investCaseAdapter.notifyDataSetChanged();
                Log.e("dataList2", investCaseList.toString());
            }else if (type.equals("3")) {
                financingList.clear();
                financingList.addAll(res.getData().getList1());
                financingAdapter.notifyDataSetChanged();
                Log.e("dataList3", financingList.toString());
            }
        }

    }

    /**
     * Builds member rows from list_item_shell_type. tv_introduce shows getIntroduction() and
     * tv_ceo shows getIntroduce(). tv_content is hidden because member rows have nothing for it.
     */
    BaseAdapter memberAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return memberList.size();
        }

        @Override
        public Object getItem(int position) {
            return memberList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard view recycling: a holder is made only when a row is first inflated, stored
            // in the row's tag, and fetched back on reuse.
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
            Glide.with(ShellProjectDetailActivity.this).load("http://api.example"+memberList.get(position).getHeadImg()).error(R.mipmap.personal_header).into(holder.img_headImg);
            holder.tv_name.setText(memberList.get(position).getName());
            holder.tv_introduce.setText(memberList.get(position).getIntroduction());
            holder.tv_ceo.setText(memberList.get(position).getIntroduce());
            holder.tv_content.setVisibility(View.GONE);

            return convertView;
        }
    };

    /**
     * Uses the same row layout as memberAdapter, with a different fallback image (logo_none). It
     * restyles tv_ceo as white text on the view_line_radius background.
     */
    BaseAdapter investCaseAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return investCaseList.size();
        }

        @Override
        public Object getItem(int position) {
            return investCaseList.get(position);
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
            Glide.with(ShellProjectDetailActivity.this).load("http://api.example"+investCaseList.get(position).getHeadImg()).error(R.mipmap.logo_none).into(holder.img_headImg);
            holder.tv_name.setText(investCaseList.get(position).getName());
            holder.tv_introduce.setText(investCaseList.get(position).getIntroduction());
            holder.tv_ceo.setText(investCaseList.get(position).getIntroduce());
            holder.tv_ceo.setTextColor(Color.parseColor("#ffffff"));
            holder.tv_ceo.setBackgroundResource(R.drawable.view_line_radius);
            // Keeps only the text before the first space; for example, "A B" shows as "A". A value
            // with no space is shown whole, and getRelationInvest() must be non-null.
            String[] createTimeParts = investCaseList.get(position).getRelationInvest().getCreateTime().split(" ");
            // Removes all four compound drawables from tv_content, so only the type and date text
            // appear.
            holder.tv_content.setCompoundDrawables(null,null,null,null);
            // Example: with type "T" and create time "D H", the row reads "T  D", with two spaces
            // between.
            holder.tv_content.setText(investCaseList.get(position).getRelationInvest().getType() + "  " + createTimeParts[0]);

            return convertView;
        }
    };

    /**
     * Builds financing-history rows from a separate layout, list_item_shell_history, so it fills a
     * different set of ViewHolder fields than the other two adapters.
     */
    BaseAdapter financingAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return financingList.size();
        }

        @Override
        public Object getItem(int position) {
            return financingList.get(position);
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

            holder.tv_type.setText(financingList.get(position).getRelationInvest().getType());
            // The amount is shown as returned, followed by a fixed unit suffix; for example, 500
            // becomes "500万美元".
            holder.tv_money.setText(financingList.get(position).getRelationInvest().getMoney()+"万美元");
            String[] createTimeParts = financingList.get(position).getRelationInvest().getCreateTime().split(" ");
            holder.tv_createTime.setText(createTimeParts[0]);
            holder.tv_name.setText(financingList.get(position).getName());

            return convertView;
        }
    };

    /**
     * Shared by all three adapters. The shell_type rows fill img_headImg, tv_name, tv_introduce,
     * tv_content and tv_ceo. The history rows fill tv_type, tv_money, tv_createTime and tv_name,
     * and the remaining fields stay null.
     */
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
