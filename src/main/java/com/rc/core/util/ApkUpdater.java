/*
 * Downloads an apk over HTTP on a new thread for each call. It streams the body into one file per
 * package name, so each download overwrites the previous one, and any failure deletes that file.
 * Progress is posted only when the whole percentage changes. Each callback goes through a
 * main-looper Handler, so the callback's methods run on the main thread, in the order they were
 * posted.
 */
package com.rc.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an apk into the app's files directory as "packageName.apk" on a background thread.
 * Progress, success (with the file path) and failure (with a message) reach the callback on the
 * main thread.
 */
public class ApkUpdater {

    /** Plain Java, so implementations may declare onFailed's message as nullable or not. */
    public interface DownloadCallback {
        void onProgress(int progress);

        void onSuccess(String apkFile);

        void onFailed(String errMsg);
    }

    private final Context context;
    private final String packageName;
    private final DownloadCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApkUpdater(Context context, String packageName, DownloadCallback callback) {
        // Keeps the application context, so the updater does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.packageName = packageName;
        this.callback = callback;
    }

    public void downloadApk(final String url) {
        new Thread(() -> {
            File apkFile = new File(context.getFilesDir(), packageName + ".apk");
            // try-with-resources closes the response on every path, including the thrown failures
            // below.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                // A non-success status or a missing body goes to the catch like any other failure,
                // for example a 404 reports "HTTP 404".
                if (!response.isSuccessful() || body == null) {
                    throw new IllegalStateException("HTTP " + response.code());
                }
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apkFile)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastProgress = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // Whole percent of the known length: 1,000,000 of 2,000,000 bytes gives
                        // 50. An unknown length (not positive) stays at 0, so only one progress
                        // call is posted.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            mainHandler.post(() -> callback.onProgress(progress));
                        }
                    }
                }
                // Posted after the inner try has closed both streams, so the file is fully
                // written.
                mainHandler.post(() -> callback.onSuccess(apkFile.getAbsolutePath()));
            } catch (Exception e) {
                apkFile.delete();
                // Exceptions without a message report their toString instead.
                String message = e.getMessage() != null ? e.getMessage() : e.toString();
                mainHandler.post(() -> callback.onFailed(message));
            }
        }, "ApkUpdater").start();
    }
}
