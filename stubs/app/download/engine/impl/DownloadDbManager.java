// Stand-in for the ad-download SDK (the ByteDance downloader, renamed app.download.*): the store of
// download records (each with its MIME type), kept in memory; the SDK's engine that fills it is not rebuilt.
// No registry serves the SDK; only the members the project calls.
package app.download.engine.impl;

import android.content.Context;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadDbManager implements MimeTypeQuery {
    private static DownloadDbManager instance;

    public final SparseArray<DownloadInfo> downloads = new SparseArray<>();
    public final SparseArray<String> mimeTypes = new SparseArray<>();

    public static synchronized DownloadDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDbManager();
        }
        return instance;
    }

    @Override
    public synchronized List<DownloadInfo> queryByMimeType(String mimeType) {
        List<DownloadInfo> result = new ArrayList<>();
        for (int i = 0; i < downloads.size(); i++) {
            if (mimeType != null && mimeType.equals(mimeTypes.get(downloads.keyAt(i)))) {
                result.add(downloads.valueAt(i));
            }
        }
        return result;
    }

    public List<DownloadInfo> getDownloadInfoList(String mimeType) {
        return queryByMimeType(mimeType);
    }

    public synchronized void removeDownload(int id) {
        downloads.remove(id);
        mimeTypes.remove(id);
    }
}
