// Stand-in for the ad-download SDK (the ByteDance downloader, renamed app.download.*): merges the
// download records of the main and the separate download process. No registry serves the SDK; only the members the
// project calls.
package app.download.engine.impl;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadQueryManager {
    private static final DownloadQueryManager instance = new DownloadQueryManager();

    public static DownloadQueryManager getInstance() {
        return instance;
    }

    /** Both lists' records once each by id (the first seen wins), collected into byId as well. */
    public List<DownloadInfo> mergeDownloadInfoLists(List<DownloadInfo> first, List<DownloadInfo> second,
                                                     SparseArray<DownloadInfo> byId) {
        ArrayList<DownloadInfo> merged = new ArrayList<>();
        for (List<DownloadInfo> list : new List[]{first, second}) {
            if (list == null) continue;
            for (DownloadInfo info : list) {
                if (info != null && byId.get(info.getId()) == null) {
                    byId.put(info.getId(), info);
                    merged.add(info);
                }
            }
        }
        return merged;
    }
}
