package app.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.download.Downloadable;
import com.camera.photoeditor.download.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Downloads the file of a Downloadable from its URL into getDownloadItemFilePath(), then runs its
 * processAfterDownload. Callbacks are kept per URL and are called on the main thread: will-start,
 * progress (0..100) and finish with the success flag.
 */
public final class DownloadManager2 {
    public static final Lazy<DownloadManager2> instanceLazy = LazyKt.lazy(InstanceSupplier.INSTANCE);

    /** Callbacks registered for each download URL; only touched on the main thread. */
    public final Map<String, List<DownloadCallback>> callbacks = new HashMap<>();
    /** Progress of each running download, by URL. */
    public final Map<String, Integer> downloadTasks = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadManager2 getInstance() {
        return instanceLazy.getValue();
    }

    public static DownloadManager2 getDownloader() {
        return getInstance();
    }

    public static DownloadManager2 current() {
        return getInstance();
    }

    public static DownloadManager2 getNetworkHelper() {
        return getInstance();
    }

    /** True when a network is connected; type -1 means any type, else a ConnectivityManager TYPE_*. */
    public boolean isNetworkAvailable(int type) {
        ConnectivityManager cm = (ConnectivityManager) PhotoApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && (type == -1 || info.getType() == type);
    }

    public boolean isAvailable(int type) {
        return isNetworkAvailable(type);
    }

    public boolean checkStatus(int type) {
        return isNetworkAvailable(type);
    }

    public boolean canDownload(int type) {
        return isNetworkAvailable(type);
    }

    /** One of Status.UNDOWNLOAD, DOWNLOADING, DOWNLOADED; a running task (its file unpacked last) is DOWNLOADING. */
    public int getStatus(Downloadable downloadable) {
        String url = downloadable.getDownloadUrl();
        if (url != null && downloadTasks.containsKey(url)) {
            return Status.DOWNLOADING;
        }
        return Boolean.TRUE.equals(downloadable.isDownloaded()) ? Status.DOWNLOADED : Status.UNDOWNLOAD;
    }

    public int getDownloadState(Downloadable downloadable) {
        return getStatus(downloadable);
    }

    /** Progress of a running download, null when it is not running. */
    public Integer getDownloadProgress(Downloadable downloadable) {
        String url = downloadable.getDownloadUrl();
        return url == null ? null : downloadTasks.get(url);
    }

    public void addCallback(DownloadCallback callback, Downloadable downloadable) {
        String url = downloadable.getDownloadUrl();
        if (url != null) {
            runOnMain(new QueueTaskLambda(this, url, callback));
        }
    }

    public void addListener(DownloadCallback callback, Downloadable downloadable) {
        addCallback(callback, downloadable);
    }

    public void bindListener(DownloadCallback callback, Downloadable downloadable) {
        addCallback(callback, downloadable);
    }

    public void download(DownloadCallback callback, Downloadable downloadable) {
        addCallback(callback, downloadable);
    }

    /** Registers the callback and starts the download. */
    public void enqueue(DownloadCallback callback, Downloadable downloadable) {
        addCallback(callback, downloadable);
        startTask(downloadable);
    }

    public void removeListener(DownloadCallback callback) {
        runOnMain(context -> {
            for (List<DownloadCallback> list : callbacks.values()) {
                list.remove(callback);
            }
            return Unit.INSTANCE;
        });
    }

    public void download(Downloadable downloadable) {
        startTask(downloadable);
    }

    public void startDownload(Downloadable downloadable) {
        startTask(downloadable);
    }

    public void prepare(Downloadable downloadable) {
        startTask(downloadable);
    }

    /** Starts the download unless one for the same URL is running. */
    public void startTask(Downloadable downloadable) {
        String url = downloadable.getDownloadUrl();
        if (url == null || downloadTasks.containsKey(url)) {
            return;
        }
        downloadTasks.put(url, 0);
        notifyListeners(url, new WillStartListener(downloadable));
        executor.execute(() -> {
            boolean success = fetch(url, downloadable);
            finishTask(downloadable);
            notifyListeners(url, success ? (DownloadListener) cb -> {
                if (cb != null) {
                    cb.onDownloadFinish(downloadable, true);
                }
            } : new CompleteListener(downloadable));
        });
    }

    public void finishTask(Downloadable downloadable) {
        String url = downloadable.getDownloadUrl();
        if (url != null) {
            downloadTasks.remove(url);
        }
    }

    /** Calls the listener once for each callback of the URL, on the main thread. */
    public void notifyListeners(String url, DownloadListener listener) {
        runOnMain(context -> {
            List<DownloadCallback> list = callbacks.get(url);
            return new NotifyListenersLambda(list == null ? new ArrayList<>() : new ArrayList<>(list), listener).invoke(context);
        });
    }

    private boolean fetch(String url, Downloadable downloadable) {
        File target = new File(downloadable.getDownloadItemFilePath());
        File part = new File(target.getPath() + ".part");
        try {
            target.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    return false;
                }
                long total = connection.getContentLengthLong();
                Ref.IntRef progress = new Ref.IntRef();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[16 * 1024];
                    long read = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        read += n;
                        int percent = total > 0 ? (int) (read * 100 / total) : 0;
                        if (percent != progress.element) {
                            Ref.IntRef current = new Ref.IntRef();
                            current.element = progress.element = percent;
                            downloadTasks.put(url, percent);
                            notifyListeners(url, new ProgressListener(downloadable, current));
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            if (!part.renameTo(target)) {
                return false;
            }
            return downloadable.processAfterDownload(target);
        } catch (Exception e) {
            part.delete();
            return false;
        }
    }

    private void runOnMain(Function1<Context, Unit> block) {
        Context context = PhotoApplication.getInstance();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.invoke(context);
        } else {
            mainHandler.post(() -> block.invoke(context));
        }
    }
}
