/*
 * Process-wide downloader on one shared OkHttpClient. downloadFile enqueues a request; OkHttp's
 * worker thread streams the body into path plus ".tmp", then renames it onto path. Each outcome is
 * posted to the main thread through mainHandler via fail or onSuccess, except a malformed URL,
 * which is reported immediately on the caller's thread.
 */
package com.pellezo.artifact.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载: fetches a URL into a local file in the background and reports the result on the main
 * thread. The file is written under a temporary name and renamed when complete, so an existing
 * file at the path is always a whole download.
 */
public class Downloader {
    private static Downloader instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Downloader() {
    }

    /**
     * synchronized, so two threads calling first at once cannot create two instances.
     */
    public static synchronized Downloader getInstance(Context context) {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    /**
     * Downloads url into path; onSuccess receives path.
     */
    public void downloadFile(String url, final String path, final DownloadCallback<Object> callback) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed address; that
            // failure calls the callback directly on the calling thread, not through mainHandler.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            callback.onFailure("bad url: " + url);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path);
                File temp = new File(path + ".tmp");
                try {
                    if (!response.isSuccessful()) {
                        fail(callback, "HTTP " + response.code());
                        return;
                    }
                    // Creates missing parent folders; if mkdirs fails, opening the temp file
                    // throws and the catch reports it.
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(temp);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                    // The old file is deleted first, because File.renameTo may fail when the
                    // target exists on some platforms.
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!temp.renameTo(file)) {
                        throw new IOException("cannot write " + path);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(path);
                        }
                    });
                } catch (IOException e) {
                    // Removes the partial temp file, so a failed run leaves no ".tmp" behind.
                    temp.delete();
                    fail(callback, e.toString());
                } finally {
                    // Runs on every path, including the early HTTP-error return, so the connection
                    // is always released.
                    response.close();
                }
            }
        });
    }

    /**
     * Posting means failure callbacks from OkHttp's thread reach the caller on the main thread.
     */
    private void fail(final DownloadCallback<Object> callback, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(msg);
            }
        });
    }
}
