/* Stand-in for the ad SDK (AdCaffe utilities): not the real SDK; only the members this project calls. */
package com.ad.adcaffe.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the installer for an ad's APK once its download (by id) has completed. */
public class InstallReceiver extends BroadcastReceiver {
    private final long downloadId;
    private final String url;

    public InstallReceiver(long downloadId, String url) {
        this.downloadId = downloadId;
        this.url = url;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri apk = manager == null ? null : manager.getUriForDownloadedFile(downloadId);
        if (apk == null) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(apk, "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
        context.unregisterReceiver(this);
    }
}
