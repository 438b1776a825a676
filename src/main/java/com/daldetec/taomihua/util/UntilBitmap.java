/*
 * Re-encodes a bitmap as JPEG at falling quality until it fits the size limit in KB, then writes
 * the bytes to a new file in the app cache directory.
 */
package com.daldetec.taomihua.util;

import android.graphics.Bitmap;

import com.daldetec.taomihua.application.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：JPEG质量逐步降低直到小于size(KB)，写入缓存目录
 */
public class UntilBitmap {

    public static File compressImage(Bitmap bitmap, int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer division compares whole KB, so 100.9KB passes a limit of 100; quality stops at
        // 10 whatever the size, so the result can still exceed the limit after at most nine
        // re-encodings.
        while (baos.size() / 1024 > size && quality > 10) {
            // Clears the previous attempt so only the latest encoding is kept.
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        File file = new File(BaseApplication.getAppContext().getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            baos.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
            // Returns null when the file cannot be written, so callers must check.
            return null;
        }
        return file;
    }
}
