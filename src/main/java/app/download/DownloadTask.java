package app.download;

import java.util.ArrayList;
import java.util.List;

/**
 * A download in progress and the listeners told of its progress.
 */
public class DownloadTask {
    public final List<DownloadListener> listeners = new ArrayList<>();
}
