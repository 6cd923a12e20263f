package k.c.a.click;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.ad.adcaffe.download.InstallReceiver;

import java.util.HashMap;
import java.util.Map;

import ad.tracking.event.Logger;
import app.helpers.AppHelpers;

public class ApkDownloader {

    //for download apk
    public static final Map<String, Long> downloadIds = new HashMap<>();

    public static void downloadApk(Context context, String url, String description, String title) {
        if(url == null || url.isEmpty()){
            return;
        }
        url = url.trim();
        if(!url.startsWith("http")){
            url = AppHelpers.concatStrings("http://",url);
        }
        if (toDownload(context, url)) {
            DownloadManager.Request request;
            try {
                request = new DownloadManager.Request(Uri.parse(url));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            //设置下载通知的标题
            request.setTitle(title);
            //设置下载通知的描述
            request.setDescription(description);

            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            //设置下载文件的保存位置
            request.setDestinationInExternalPublicDir("download", "download.apk");
            DownloadManager downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            //将请求添加到请求队列当中，并返回一个下载编号downloadId
            long downloadId = downloadManager.enqueue(request);

            //监听系统的通知广播
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            context.getApplicationContext().registerReceiver(new InstallReceiver(downloadId, url), filter);

            //保存url和downloadId
            downloadIds.put(url, downloadId);
            Toast.makeText(context, "正在为您下载" + title, Toast.LENGTH_LONG).show();
        }
    }



    /*********************
     *  private methods  *
     *********************/

    private static boolean toDownload(Context context, String url) {
        if (null == url)
            return false;
        boolean success = true;

        Long downloadId = downloadIds.get(url);
        if (downloadIds.containsKey(url) && downloadId != null) {
            int downloadStatus = -1;
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor c = downloadManager.query(query);
            if (c.moveToFirst()) {
                downloadStatus = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                c.close();
                Logger.printLog(Log.INFO, "DOWNLOAD_STATUS", String.valueOf(downloadStatus));
            } else {
                Logger.printLog(Log.INFO, "AUTOMATION_DOWNLOAD", "DEFAULT");
            }

            success = downloadStatus != DownloadManager.STATUS_RUNNING;
        }

        return success;
    }
}
