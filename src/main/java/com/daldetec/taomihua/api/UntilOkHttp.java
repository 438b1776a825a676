/*
 * Builds a multipart form POST from text fields and files and sends it on OkHttp's own threads
 * through one shared client. Results come back on the main thread through a Handler bound to the
 * main looper. Text params go in first. Each file then goes under the key at the same index in
 * fileKeys, with a content type guessed from its name. A body that reads fully goes to onResponse
 * together with the HTTP status, whatever that status is. Network errors and body-read errors both
 * reach onFailure.
 */
package com.daldetec.taomihua.api;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

/**
 * 带文件的表单上传（multipart），结果回到主线程
 */
public class UntilOkHttp {
    /**
     * One client is shared by every call, so connections and threads are reused across uploads.
     */
    private static OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * The main looper lets both callbacks touch views directly.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public static abstract class StringCallback {
        public abstract void onFailure(Request request, IOException e);

        public abstract void onResponse(String result, int code);
    }

    /**
     * fileKeys must be at least as long as files, since each file uses the key at its index. A
     * null files or params array just skips that part.
     */
    public static void postAsyn(String url, final StringCallback callback, File[] files, String[] fileKeys, Param... params) throws IOException {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (params != null) {
            for (Param param : params) {
                builder.addFormDataPart(param.key, param.value);
            }
        }
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // The type is guessed from the extension, e.g. "a.jpg" gives image/jpeg. A name
                // the table does not know falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                if (type == null) {
                    type = "application/octet-stream";
                }
                builder.addFormDataPart(fileKeys[i], file.getName(), RequestBody.create(MediaType.parse(type), file));
            }
        }
        final Request request = new Request.Builder().url(url).post(builder.build()).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final String result;
                try {
                    // The body is read here, on OkHttp's thread, because string() does blocking
                    // I/O and the body can be read only once.
                    result = response.body().string();
                } catch (IOException e) {
                    // A failed read takes the same path as a network failure, which also posts to
                    // the main thread.
                    onFailure(request, e);
                    return;
                }
                // The status is passed on without a check, so a 404 or 500 reply still reaches
                // onResponse.
                final int code = response.code();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(result, code);
                    }
                });
            }
        });
    }
}
