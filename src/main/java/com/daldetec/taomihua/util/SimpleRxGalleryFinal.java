/*
 * Launches the system camera to write a photo into a new cache file and reports the outcome
 * through a listener. Callers fetch the shared instance, call init with a listener, then
 * openCamera; the host activity forwards its onActivityResult here. Camera results are matched by
 * request code, and every other code goes to RxGalleryFinalApi. The listener and the photo file
 * live on the single shared instance, so a later init or openCamera replaces them.
 */
package com.daldetec.taomihua.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;

import java.io.File;

/**
 * 拍照：调用系统相机把照片写到文件，结果通过监听回调；其他请求码交给相册库处理
 */
public class SimpleRxGalleryFinal {
    /**
     * Separates this class's camera results from the codes handed to the gallery library.
     */
    private static final int REQUEST_CAMERA = 0x2310;
    /**
     * Created on the first get call and shared by every caller afterwards.
     */
    private static SimpleRxGalleryFinal instance;
    private RxGalleryFinalCropListener listener;
    /**
     * Set by openCamera and read when the result arrives; the success check depends on it still
     * being the file the camera wrote.
     */
    private File imageFile;

    public static SimpleRxGalleryFinal get() {
        if (instance == null) {
            instance = new SimpleRxGalleryFinal();
        }
        return instance;
    }

    public SimpleRxGalleryFinal init(RxGalleryFinalCropListener listener) {
        this.listener = listener;
        return this;
    }

    public void openCamera() {
        // init must have been called first, since the activity comes from the listener.
        Activity activity = listener.getSimpleActivity();
        // Falls back to the internal cache directory when external storage gives no cache
        // directory.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        // A timestamp in the name gives each shot its own file.
        imageFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the photo to this file, so the result Intent is not
        // read for the image.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        try {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            listener.onCropError("无法打开相机");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are handed on even when no listener is set.
        if (requestCode != REQUEST_CAMERA) {
            RxGalleryFinalApi.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCropCancel();
        } else if (resultCode == Activity.RESULT_OK && imageFile != null && imageFile.length() > 0) {
            listener.onCropSuccess(Uri.fromFile(imageFile));
        } else {
            // Reached for any other result code, or for RESULT_OK with no photo written.
            listener.onCropError("拍照失败");
        }
    }

    public interface RxGalleryFinalCropListener {
        Activity getSimpleActivity();

        void onCropCancel();

        void onCropSuccess(@Nullable Uri uri);

        void onCropError(@NonNull String errorMessage);
    }
}
