/*
 * Pairs a RemoteConfigUpdater with a temporary File as a DownloadConnection listener; both
 * references are fixed at construction.
 */
package app.storage;

import java.io.File;

import app.net.download2.DownloadConnection;

public class FileEntry implements DownloadConnection.Listener
{
    public final RemoteConfigUpdater updater;
    public final File tempFile;

    public FileEntry(RemoteConfigUpdater store, File file)
    {
        this.updater = store;
        this.tempFile = file;
    }
}
