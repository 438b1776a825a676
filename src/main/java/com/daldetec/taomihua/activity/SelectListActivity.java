/*
 * Lets the user pick one entry from a server list, either a supply platform (type 0) or a bank
 * (type 1) as set by the intent's "type" extra, and returns it to the caller. onCreate reads the
 * type, sets the title and starts the matching request, and one anonymous BaseAdapter serves both
 * lists by checking type on each call. Both requests sign the uid, run on an io thread, deliver on
 * the main thread, and append their results before notifying the adapter. A tap finishes with
 * result code 0 and extras, while back finishes with code 1 and no data.
 */
package com.daldetec.taomihua.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.databinding.ActivitySelectlistBinding;
import com.daldetec.taomihua.enty.BankCardRes;
import com.daldetec.taomihua.enty.SupplyListRes;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.xdroid.common.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectListActivity extends BaseActivity implements View.OnClickListener {

    private ActivitySelectlistBinding binding;
    /**
     * Set once in initView from the intent and defaults to -1. The adapter and the click handler
     * treat any value other than 0 as the bank list. For values other than 0 and 1, no adapter is
     * attached and no request is made.
     */
    private int type;

    /**
     * Each screen fills only one of the two lists, chosen by type, and both are appended to, never
     * replaced.
     */
    private List<SupplyListRes.DataBeanX.DataBean> supplyList = new ArrayList<>();
    private List<BankCardRes.DataBean.ArrayBean> bankList = new ArrayList<>();

    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // The count and the item follow type on every call, so type must not change once the
            // adapter is attached.
            return type ==0 ? supplyList.size() : bankList.size();
        }

        @Override
        public Object getItem(int position) {
            return type ==0 ? supplyList.get(position) : bankList.get(position);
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
                // Each row is inflated once and then reused through the ViewHolder tag; only the
                // text is set again for each position.
                convertView = LayoutInflater.from(SelectListActivity.this).inflate(R.layout.activity_list_item, null);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (type ==0) {
                holder.tv_name.setText(supplyList.get(position).getSupplyName());
            }else{
                holder.tv_name.setText(bankList.get(position).getBank());
            }

            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_selectlist);
        initView();
        initClick();
    }

    private void initView(){
        type = getIntent().getIntExtra("type",-1);
        switch (type) {
            case 0:
                binding.tvTitle.setText("被拒平台");
                selectListName();
                binding.listview.setAdapter(adapter);
                break;
            case 1:
                binding.tvTitle.setText("收款银行");
                getBank();
                binding.listview.setAdapter(adapter);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Result code 1 marks a cancel. A selection uses 0, which equals RESULT_CANCELED,
                // so callers compare these raw codes and check for extras instead of testing
                // RESULT_OK.
                setResult(1);
                finish();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so it returns the same code 1 as the on-screen back
        // control.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void initClick(){
        binding.rlBack.setOnClickListener(this);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Intent intent= new Intent();
                if (type == 0){
                    intent.putExtra("supplyName",supplyList.get(i).getSupplyName());
                    // The id is turned into a string by appending it to an empty string. The
                    // caller reads supplyName and supplyId for type 0, and only bank otherwise.
                    intent.putExtra("supplyId",supplyList.get(i).getId()+"");
                    setResult(0,intent);
                }else{
                    intent.putExtra("bank",bankList.get(i).getBank());
                    setResult(0,intent);
                }

                finish();
            }
        });
    }

    private void getBank() {
        String uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        String token = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("uid", uid);
        // The sign covers only the uid; the token travels as a separate argument.
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        showLoadingProgressDialog(SelectListActivity.this, "");
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        // When an application context exists, the request path is stored in preferences before the
        // call is made.
        if(BaseApplication.getAppContext()!=null){
            PreferenceHelper.write(BaseApplication.getAppContext(),SPConstants.SHARED_PREFERENCE_NAME,SPConstants.REQUEST_CODE,"/withdrawals/getBank");
        }
        mIServiceAPI.getBank(token, uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
                    @Override
                    public void onSuccess(String s) {
                        closeLoadingProgressDialog();
                        // The reply is parsed with Gson, and its array is appended to bankList
                        // before the adapter is notified.
                        BankCardRes res = new Gson().fromJson(s, BankCardRes.class);
                        bankList.addAll(res.getData().getArray());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFaild(String s) {
                        closeLoadingProgressDialog();
                        Log.e("onFaild",""+s.toString());
                    }

                    @Override
                    public void onToLogin(String s) {
                        closeLoadingProgressDialog();
                    }

                    @Override
                    public void onLossToken(String s) {
                        closeLoadingProgressDialog();
                    }
                }));
    }

    private void selectListName(){
        String uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        String token = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("uid", uid);
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        showLoadingProgressDialog(SelectListActivity.this, "");
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if(BaseApplication.getAppContext()!=null){
            // Same flow as getBank, except that it stores its own path and appends the parsed data
            // list to supplyList.
            PreferenceHelper.write(BaseApplication.getAppContext(),SPConstants.SHARED_PREFERENCE_NAME,SPConstants.REQUEST_CODE,"/supply/selectListName");
        }
        mIServiceAPI.selectListName(token, uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
                    @Override
                    public void onSuccess(String s) {
                        closeLoadingProgressDialog();
                        SupplyListRes res = new Gson().fromJson(s, SupplyListRes.class);
                        supplyList.addAll(res.getData().getData());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFaild(String s) {
                        closeLoadingProgressDialog();
                        Log.e("onFaild",""+s.toString());
                    }

                    @Override
                    public void onToLogin(String s) {
                        closeLoadingProgressDialog();
                    }

                    @Override
                    public void onLossToken(String s) {
                        closeLoadingProgressDialog();
                    }
                }));
    }

    /**
     * Holds the single text view of a row, so getView avoids calling findViewById again for each
     * position.
     */
    static class ViewHolder{
        TextView tv_name;
    }
}
