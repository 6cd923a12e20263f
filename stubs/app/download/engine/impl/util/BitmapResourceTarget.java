// Stand-in for the ad-download SDK (the ByteDance downloader, renamed app.download.*): picks the
// record store of the main process or of the separate download process (not run here: none). No registry serves the
// SDK; only the members the project calls.
package app.download.engine.impl.util;

import app.download.core.DownloadEnv;
import app.download.engine.impl.DownloadDbManager;
import app.download.engine.impl.MimeTypeQuery;

public class BitmapResourceTarget {

    public static MimeTypeQuery getQuery(boolean independentProcess) {
        return independentProcess ? null : DownloadDbManager.getInstance(DownloadEnv.getContext());
    }
}
