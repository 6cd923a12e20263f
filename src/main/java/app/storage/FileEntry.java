package app.storage;

import java.io.File;

import app.net.download2.DownloadConnection;

public class FileEntry implements DownloadConnection.Listener
{
    public final RemoteConfigUpdater store;
    public final File file;

    public FileEntry(RemoteConfigUpdater store, File file)
    {
        this.store = store;
        this.file = file;
    }
}
