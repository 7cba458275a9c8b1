/*
 * Reacts to a download-complete broadcast that matches the stored download id and opens the system
 * installer on the downloaded APK. From Android N on, it gives the installer a FileProvider
 * content uri with read permission in place of the DownloadManager uri.
 */
package com.pellezo.artifact.broadcast;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.pellezo.artifact.util.AppUtils;

import java.io.File;

/**
 * 新版本下载完成: when the update download that MemeActivity stored under "extra_download_id"
 * completes, offers the downloaded APK for install.
 */
public class ApkInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // Type code 3 returns the stored long, or -1 when absent, so an absent id or another app's
        // download returns here.
        if (downloadId == -1 || downloadId != (long) AppUtils.getPreference(3, "extra_download_id")) {
            return;
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // null unless the download succeeded
        Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
        if (uri == null) {
            return;
        }
        Intent promptInstall = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because a receiver's context is not an activity.
        promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N, a file uri handed to another app throws, so a FileProvider uri for
        // artifact.apk in the app's external Downloads folder is used, with a read grant; the APK
        // must have been saved under that name and folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "artifact.apk");
            uri = FileProvider.getUriForFile(context, "com.pellezo.artifact.fileprovider", file);
            promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        promptInstall.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(promptInstall);
    }
}
