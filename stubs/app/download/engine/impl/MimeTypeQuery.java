// Stand-in for the ad-download SDK (the ByteDance downloader, renamed app.download.*): a store of
// download records that can be searched by MIME type. No registry serves the SDK; only the members the project calls.
package app.download.engine.impl;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

public interface MimeTypeQuery {
    List<DownloadInfo> queryByMimeType(String mimeType);
}
