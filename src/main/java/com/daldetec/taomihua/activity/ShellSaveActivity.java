/*
 * Lets the user write text, attach one picture and post both as a multipart request. submit checks
 * that the trimmed text is non-empty and that a picture has been chosen. It then signs uid and
 * content, and on a reply whose code is "1" it closes the screen. The picture comes from the
 * DialogCamera callback, which sets imgFile and shows a preview. Both the close button and the
 * back key open a confirmation dialog instead of leaving directly.
 */
package com.daldetec.taomihua.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.api.UntilOkHttp;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.databinding.ActivityShellsaveBinding;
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

public class ShellSaveActivity extends BaseActivity implements View.OnClickListener{

    private ActivityShellsaveBinding binding;
    /**
     * Stays null until a picture is returned, and submit refuses to send while it is null. Each
     * new pick replaces the earlier file.
     */
    private File imgFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shellsave);

        initClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_close:
                closeDialog();
                break;
            case R.id.rl_img:
                DialogCamera();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen closes only through the dialog's
        // confirm button.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            closeDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initClick() {
        binding.tvClose.setOnClickListener(this);
        binding.tvSubmit.setOnClickListener(this);
        binding.rlImg.setOnClickListener(this);
    }

    private void submit() {
        String content = binding.etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            MyToast.show(ShellSaveActivity.this, "内容不能为空");
            return;
        }
        if (imgFile == null) {
            MyToast.show(ShellSaveActivity.this, "请上传图片");
            return;
        }

        // A uid that was never stored is sent as "0".
        String uid = PreferenceHelper.readString(ShellSaveActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "0");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        hashMap.put("content", content);
        // The signature covers only uid and content; the image file is uploaded but not signed.
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        showLoadingProgressDialog(ShellSaveActivity.this, "");

        if (BaseApplication.getAppContext() != null) {
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/information/save");
        }

        UntilOkHttp.Param[] params = new UntilOkHttp.Param[]{
                new UntilOkHttp.Param("uid", uid),
                new UntilOkHttp.Param("content", content),
                new UntilOkHttp.Param("sign", sign)
        };

        try {

            // The picture is sent under the form field "img", together with the three text params.
            UntilOkHttp.postAsyn("http://api.example/information/save", new UntilOkHttp.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    closeLoadingProgressDialog();
                    MyToast.show(ShellSaveActivity.this, "请求失败~");
                    Log.e("qq", request.toString());
                }

                @Override
                public void onResponse(final String response, int code) {
                    closeLoadingProgressDialog();

                    // The server message is shown whatever the code is, and only code "1"
                    // (compared as text) closes the screen. If the body is not JSON with both
                    // "code" and "message", the exception is caught, nothing is shown, and the
                    // response is still logged.
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String resultCode = jsonObject.get("code").toString();
                        String message = jsonObject.get("message").toString();
                        MyToast.show(ShellSaveActivity.this, message);
                        if (resultCode.equals("1")) {
                            finish();
                        }
                    } catch (Exception e) {
                    }


                    Log.e("qqq", response.toString() + "+" + code);
                }
            }, new File[]{imgFile}, new String[]{"img"}, params);

        } catch (Exception e) {

        }
    }

    /**
     * On success the picked file becomes imgFile, the plus icon is hidden and the bitmap is shown
     * as a preview. On failure the error message is shown and any earlier picture is kept.
     */
    private void DialogCamera() {
        new DialogCamera.Builder(ShellSaveActivity.this)
                .setBitmapMaxSize(100) // 设置最大图片文件
                .setOnPhotoReturn(new DialogCamera.OnPhotoReturn() {
                    @Override
                    public void onHanlderSuccess(Bitmap bitmap, File file) {
                        imgFile = file;
                        binding.imgJia.setVisibility(View.GONE);
                        binding.imgImg.setImageBitmap(bitmap);

                    }

                    @Override
                    public void onHanlderFailure(String errorMsg) {
                        MyToast.show(ShellSaveActivity.this, errorMsg);

                    }
                }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result is handed to SimpleRxGalleryFinal's shared instance after the base
        // class has handled it.
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
    }

    private void closeDialog() {
        // MATCH_PARENT in both directions, so the custom view fills the dialog window.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.MATCH_PARENT);
        AlertDialog.Builder builder = new AlertDialog.Builder(ShellSaveActivity.this);
        View view = LayoutInflater.from(ShellSaveActivity.this).inflate(R.layout.dialog_yesorno, null);
        TextView text1 = view.findViewById(R.id.text1);
        text1.setText("放弃本次编辑？");
        final TextView yes = view.findViewById(R.id.yes);
        final TextView cancle = view.findViewById(R.id.cancle);
        final AlertDialog mAlertDialog = builder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(R.color.touming);
        mAlertDialog.show();
        // These window changes come after show(). Clearing FLAG_ALT_FOCUSABLE_IM lets views inside
        // the dialog bring up the soft keyboard.
        mAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mAlertDialog.getWindow().setContentView(view, layoutParams);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        // Confirming closes the screen without saving anything, and then dismisses the dialog.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                mAlertDialog.dismiss();
            }
        });
    }

}
