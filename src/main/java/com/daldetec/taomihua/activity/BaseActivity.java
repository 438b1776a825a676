/*
 * Shared base for the app's activities. On create each one gets an ACache and registers with
 * AppManager. On destroy it closes its loading dialog and unregisters. The loading dialog is built
 * lazily once and then reused, so its message is fixed by the first call. The class also gives a
 * one-line activity start, a connectivity check that toasts when offline, and a show/hide
 * animation for a bottom panel over a fading background.
 */
package com.daldetec.taomihua.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daldetec.taomihua.util.ACache;
import com.daldetec.taomihua.util.DialogCamera;
import com.daldetec.taomihua.util.MyToast;
import com.xdroid.utils.AppManager;

/**
 * 所有页面的基类：缓存、加载框、页面跳转、网络检查、分享面板动画
 */
public class BaseActivity extends Activity {
    public ACache mcache;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcache = ACache.get(this);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed first.
        closeLoadingProgressDialog();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * msg is only used the first time, when the dialog is created. Later calls reuse that dialog
     * and ignore msg.
     */
    public void showLoadingProgressDialog(Context context, String msg) {
        if (loadingDialog == null) {
            // Tab页里的Activity没有自己的窗口，弹框要挂在宿主上
            Context owner = getParent() != null ? getParent() : context;
            loadingDialog = DialogCamera.Builder.createLoadingDialog(owner, msg);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void closeLoadingProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Returns true only when there is an active, connected network. Otherwise it shows the toast
     * itself and returns false, so callers can simply return.
     */
    public boolean checkNet() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        MyToast.show(this, "网络断开，请检查网络");
        return false;
    }

    /**
     * 分享面板：显示时背景淡入、内容从底部滑入；隐藏时滑出并淡出后再隐藏整个面板
     */
    public void performDialogAnimation(final RelativeLayout root, LinearLayout content, boolean show) {
        // Full screen height in pixels is used as the offset, which pushes the content entirely
        // below the screen whatever its own height.
        int height = getResources().getDisplayMetrics().heightPixels;
        if (show) {
            root.setVisibility(View.VISIBLE);
            root.setAlpha(0f);
            content.setTranslationY(height);
            // setListener(null) clears the listener left by an earlier hide. That listener stays
            // on the animator, so without this the end of the fade-in would set the panel GONE.
            root.animate().setListener(null).alpha(1f).setDuration(300);
            content.animate().translationY(0f).setDuration(300);
        } else {
            content.animate().translationY(height).setDuration(300);
            // The panel is set GONE only after the fade ends, so the animation stays visible and
            // the hidden panel then stops taking touches.
            root.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    root.setVisibility(View.GONE);
                }
            });
        }
    }
}
