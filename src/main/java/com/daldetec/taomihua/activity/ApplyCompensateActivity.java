/*
 * Collects a compensation claim: the user picks the platform that turned them down and attaches
 * three screenshots, and the claim is then sent as a multipart upload. The platform name and id
 * come back from SelectListActivity through onActivityResult. Each screenshot arrives through a
 * DialogCamera callback that fills one of three File fields. submit refuses to send until the name
 * and all three files are present, signs uid and supplyId, and closes the activity once the server
 * answers with code 1.
 */
package com.daldetec.taomihua.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.squareup.okhttp.Request;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.api.UntilOkHttp;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.databinding.ActivityApplycompensateBinding;
import com.daldetec.taomihua.util.DialogCamera;
import com.daldetec.taomihua.util.MyToast;
import com.daldetec.taomihua.util.SimpleRxGalleryFinal;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.xdroid.common.utils.PreferenceHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public class ApplyCompensateActivity extends BaseActivity implements View.OnClickListener{

    private ActivityApplycompensateBinding binding;
    /**
     * Screenshots for the three slots; each stays null until its photo dialog returns a file, and
     * submit checks all three before uploading.
     */
    private File indexFile,rejectFile,rejectSmsFile;
    /**
     * Stays null until the platform list returns a result, and is sent and signed as-is.
     */
    private String supplyId;//平台的id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_applycompensate);
        initClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 0 is read as the platform list's answer; a result without extras leaves
        // the current name and id unchanged.
        switch (resultCode){
            case 0:
                if (data == null || data.getExtras() == null) {
                    break;
                }
                String supplyName = data.getExtras().getString("supplyName");//得到平台name
                supplyId = data.getExtras().getString("supplyId");//得到平台id
                binding.tvSupplyName.setText(supplyName);
                break;
        }
        // Every result, whatever its request or result code, is also forwarded to
        // SimpleRxGalleryFinal after the platform case is handled.
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_supplyName:
                Intent intent = new Intent(ApplyCompensateActivity.this,SelectListActivity.class);
                // Type 0 asks the shared list screen for platforms; BankBindingActivity opens the
                // same screen with type 1 for banks.
                intent.putExtra("type",0);
                startActivityForResult(intent,1);
                break;
            case R.id.rl_index:
                // The argument picks the slot the returned photo fills, matching the switch in
                // showPhotoDialog: 0 is the product home page, 1 the rejection page, 2 the
                // rejection SMS.
                showPhotoDialog(0);
                break;
            case R.id.rl_reject:
                showPhotoDialog(1);
                break;
            case R.id.rl_rejectSms:
                showPhotoDialog(2);
                break;
            case R.id.tv_apply:
                submit();
                break;
        }
    }



    /**
     * 处理图片
     * @param photoType
     */
    private void showPhotoDialog(final int photoType){
        // The captured file is kept for upload while the bitmap only fills the preview; the
        // placeholder text of that slot is hidden so the preview shows in its place.
        new DialogCamera.Builder(this)
                .setBitmapMaxSize(100)
                .setOnPhotoReturn(new DialogCamera.OnPhotoReturn() {
                    @Override
                    public void onHanlderSuccess(Bitmap bitmap,File file) {
                        switch (photoType){
                            case 0:
                                indexFile = file;
                                binding.tvIndex.setVisibility(View.GONE);
                                binding.imgIndexImage.setImageBitmap(bitmap);
                                break;
                            case 1:
                                rejectFile = file;
                                binding.tvReject.setVisibility(View.GONE);
                                binding.imgRejectImage.setImageBitmap(bitmap);
                                break;
                            case 2:
                                rejectSmsFile = file;
                                binding.tvRejectSms.setVisibility(View.GONE);
                                binding.imgRejectSmsImage.setImageBitmap(bitmap);
                                break;
                        }
                    }
                    @Override
                    public void onHanlderFailure(String errorMsg) {
                        // On failure the slot's File is left as it was, so a slot that had no
                        // photo still blocks submit.
                        MyToast.show(ApplyCompensateActivity.this,errorMsg);
                    }
                })
                .create().show();
    }



    private void initClick() {
        binding.rlBack.setOnClickListener(this);
        binding.tvSupplyName.setOnClickListener(this);
        binding.rlIndex.setOnClickListener(this);
        binding.rlReject.setOnClickListener(this);
        binding.rlRejectSms.setOnClickListener(this);
        binding.tvApply.setOnClickListener(this);
    }

    private void submit() {
        // validate
        String name = binding.tvSupplyName.getText().toString().trim();
        // Checks run in the order of the form, and the first missing item stops the request with
        // its own message, so at most one toast shows per tap.
        if (TextUtils.isEmpty(name)) {
            MyToast.show(this,"请选择被拒平台");
            return;
        }

        if(indexFile == null){
            MyToast.show(this,"请上传「借贷产品首页」截图！");
            return;
        }

        if(rejectFile == null){
            MyToast.show(this,"请上传「被拒页面」截图！");
            return;
        }

        if(rejectSmsFile == null){
            MyToast.show(this,"请上传「被拒短信内容」截图！");
            return;
        }

        // The uid falls back to "0" when none is stored, and that value is both signed and sent.
        String uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID,"0");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid",uid);//用户id
        hashMap.put("supplyId",supplyId);//平台id
        // The sign is built only from uid and supplyId: the map is ordered by SortKeyUtil, turned
        // into a string, and passed to TGmd5.getMD5; the three uploaded files play no part in it.
        String StrSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(StrSign);
        showLoadingProgressDialog(this,"");
        if(BaseApplication.getAppContext()!=null) {
            // The request path is written under REQUEST_CODE in preferences before the request is
            // sent.
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/compensate/save");
        }

        UntilOkHttp.Param[] params = new UntilOkHttp.Param[]
                {
                        new UntilOkHttp.Param("uid", uid),
                        new UntilOkHttp.Param("supplyId",supplyId),
                        new UntilOkHttp.Param("sign", sign),
                };
        try {
            // The File array and the name array are matched by position, so indexFile is sent as
            // "indexFile" and so on; reordering one array without the other would send the
            // screenshots under the wrong names.
            UntilOkHttp.postAsyn("http://api.example/compensate/save", new UntilOkHttp.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    closeLoadingProgressDialog();
                    MyToast.show(ApplyCompensateActivity.this,"请求失败~");
                    Log.e("qq", request.toString());
                }
                @Override
                public void onResponse(String result, int code) {
                    // The dialog is closed before parsing, so it disappears whether the body
                    // parses or not.
                    closeLoadingProgressDialog();
                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.get("code").toString();
                        String mssage = jsonObject.get("message").toString();
                        // Only code "1" counts as success and finishes the activity; any other
                        // code shows the server's message, and a body that is not JSON or lacks
                        // "code" or "message" shows the generic failure text.
                        if(resultCode.equals("1")){
                            MyToast.show(ApplyCompensateActivity.this,"您的申请已提交\n请耐心等候");
                            finish();
                        }else{
                            MyToast.show(ApplyCompensateActivity.this,mssage);
                        }
                    }catch (Exception e){
                        MyToast.show(ApplyCompensateActivity.this,"请求失败~");
                    }
                    Log.e("qqq",result.toString() + "+" + code);
                }
            },new File[] {indexFile,rejectFile,rejectSmsFile},new String[] {"indexFile","rejectFile","rejectSmsFile"}, params);

        } catch (Exception e) {
        }

    }



}
