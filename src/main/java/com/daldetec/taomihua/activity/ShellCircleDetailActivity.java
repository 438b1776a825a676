/*
 * Shows one post handed over by the list screen: onCreate parses the detailRec extra from JSON,
 * initView fills the two images, the author name, three counts and the text, and the back control
 * finishes the screen.
 */
package com.daldetec.taomihua.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.databinding.ActivityShellcircledetBinding;
import com.daldetec.taomihua.enty.ShellHomeInfoRes;

public class ShellCircleDetailActivity extends BaseActivity implements View.OnClickListener {
    private ActivityShellcircledetBinding binding;
    private ShellHomeInfoRes detailRec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shellcircledet);
        // Reads the JSON that ShellCircleActivity's item click writes under the same key.
        detailRec = new Gson().fromJson(getIntent().getStringExtra("detailRec"), ShellHomeInfoRes.class);
        Log.e("detailRec", detailRec.toString());

        initView();
        initClick();
    }

    private void initView() {
        if (detailRec != null) {
            // Image paths from the item are relative and get the host prefix; a failed load falls
            // back to the placeholder or the default avatar.
            Glide.with(this).load("http://api.example" + detailRec.getImage()).error(R.mipmap.pictures_no).into(binding.imgImage);
            Glide.with(this).load("http://api.example" + detailRec.getInvest().getHeadImg()).error(R.mipmap.personal_header).into(binding.imgHeadImg);
            binding.tvName.setText(detailRec.getInvest().getName());
            // Each count is shown as its number followed by a fixed label.
            binding.tvLikeCount.setText(detailRec.getLikeCount() + " 赞");
            binding.tvComment.setText(detailRec.getComment()+" 评论");
            binding.tvBrowse.setText(detailRec.getBrowse()+" 看过");
            binding.tvContent.setText(detailRec.getContent());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void initClick() {
        binding.rlBack.setOnClickListener(this);
    }
}
