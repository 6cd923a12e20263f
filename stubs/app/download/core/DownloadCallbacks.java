// Stand-in for the ad-download SDK (the ByteDance downloader, renamed app.download.*): the callbacks the
// host app hands the SDK, here only the event they carry. No registry serves the SDK; only the members the project calls.
package app.download.core;

import java.util.Map;

public class DownloadCallbacks {

    /** One download event: its named values. */
    public static class Event {
        public final Map<String, String> params;

        public Event(Map<String, String> params) {
            this.params = params;
        }
    }
}
