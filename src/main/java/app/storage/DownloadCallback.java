package app.storage;

import java.io.File;

import app.net.download2.DownloadConnection;

public class DownloadCallback implements DownloadConnection.Listener
{
    public final RemoteConfigUpdater updater;
    public final File tempFile;

    public DownloadCallback(RemoteConfigUpdater updater, File tempFile)
    {
        this.updater = updater;
        this.tempFile = tempFile;
    }
}
