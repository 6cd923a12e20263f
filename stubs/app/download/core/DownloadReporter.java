// Stand-in for the ad-download SDK (the ByteDance downloader, renamed app.download.*): the sender of
// download events to the ad service, which is not rebuilt: sent events are kept in order. No registry serves the
// SDK; only the members the project calls.
package app.download.core;

import java.util.ArrayList;
import java.util.List;

public class DownloadReporter {

    public static class Sender {
        public static final Sender instance = new Sender();

        public final List<DownloadCallbacks.Event> sent = new ArrayList<>();

        public synchronized void send(DownloadCallbacks.Event event) {
            sent.add(event);
        }
    }
}
