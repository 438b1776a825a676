// Stand-in for xdroid's UpdateController: downloads the new apk with OkHttp, showing progress, then opens the installer.
package com.xdroid.functions.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UpdateController {

    private static final int NOTIFICATION_ID = 0x5a1;
    private static final UpdateController sInstance = new UpdateController();

    private Context mContext;
    private int mIcon;
    private int mLayout, mImageViewId, mTextViewId, mProgressBarId;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public static UpdateController getInstance() {
        return sInstance;
    }

    /** layoutRootId needs nothing set on it. */
    public void setNotificationView(int layout, int layoutRootId, int imageViewId, int textViewId, int progressBarId) {
        mLayout = layout;
        mImageViewId = imageViewId;
        mTextViewId = textViewId;
        mProgressBarId = progressBarId;
    }

    public void init(Context context, int iconRes) {
        mContext = context;
        mIcon = iconRes;
    }

    public void beginDownLoad(final String url) {
        final Context context = mContext;
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在下载新版本");
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.show();
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final File file = new File(context.getFilesDir(), "update.apk");
        showProgress(manager, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    long total = body.contentLength();
                    long done = 0;
                    int shown = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != shown) {
                                shown = percent;
                                mMain.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.setProgress(percent);
                                        showProgress(manager, percent);
                                    }
                                });
                            }
                        }
                    }
                    file.setReadable(true, false); // the installer reads it from outside the app
                    mMain.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            manager.cancel(NOTIFICATION_ID);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
                } catch (IOException e) {
                    mMain.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            manager.cancel(NOTIFICATION_ID);
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    private void showProgress(NotificationManager manager, int progress) {
        RemoteViews views = new RemoteViews(mContext.getPackageName(), mLayout);
        views.setImageViewResource(mImageViewId, mIcon);
        views.setTextViewText(mTextViewId, progress + "%");
        views.setProgressBar(mProgressBarId, 100, progress, false);
        Notification notification = new Notification.Builder(mContext).setSmallIcon(mIcon)
                .setContent(views).setOngoing(true).getNotification();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
