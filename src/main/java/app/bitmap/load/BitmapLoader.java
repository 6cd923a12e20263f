/*
 * Loads bitmaps for callers, first downloading a URL into a disk cache file when needed, then
 * decoding that file on a shared work thread and handing the result back on the caller's thread.
 * load chooses between a direct decode and a download; after a successful download the listener
 * calls loadAsync with the same path. loadAsync checks BitmapMemoryCache before decoding through
 * decodeScaled, which samples and then shrinks the image to the screen size measured in the
 * constructor. The cancelled flag, set by cancelAll, is checked before decoding and again before
 * each callback, and only runnables posted to the work handler change the requests list.
 */
package app.bitmap.load;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import ad.tracking.event.ErrorInfo;
import ad.tracking.event.ThreadHelper;
import app.helpers.AppHelpers;
import app.net.download.CacheRequest;
import app.net.download.ProgressTask;
import app.progress.TaskDispatcher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BitmapLoader {

    // Create new
    public BitmapLoader(Context context) {
        // Keeps the application context, which decodeScaled's fallback later uses for display
        // metrics.
        this.appContext = context.getApplicationContext();

        // screen metrics
        DisplayMetrics dm = new DisplayMetrics();
        // If the window service or display lookup throws, the screen size keeps whatever values
        // the unfilled DisplayMetrics holds.
        try {
            WindowManager wm = (WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
        } catch (Throwable ignore) {}
        int[] metrics = new int[]{dm.widthPixels, dm.heightPixels};

        this.screenWidth = metrics[0];
        this.screenHeight = metrics[1];
    }

    // Screen size
    public int screenWidth, screenHeight;

    // Cancel all requests
    public void cancelAll() {
        // Set right away rather than on the work thread, so deliveries already queued on callers'
        // handlers see it and drop their results.
        cancelled = true;
        ThreadHelper.Holder.instance.workHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the work handler, the same thread that adds requests in LoadTask.run and
                // removes them in untrack, so the list is only touched from there.
                for (CacheRequest req : requests) {
                    req.cancel();
                }
                requests.clear();
            }
        });
    }

    // Drops a finished request on the same executor that adds to the list
    private void untrack(final CacheRequest request) {
        // Posting rather than removing directly keeps every change to requests on the work
        // handler, whatever thread the CacheRequest callback runs on.
        ThreadHelper.Holder.instance.workHandler.post(new Runnable() {
            @Override
            public void run() {
                requests.remove(request);
            }
        });
    }

    // Cancelled flag
    public boolean cancelled = false;

    // Application context
    public Context appContext = null;

    // Requests
    public final ArrayList<CacheRequest> requests = new ArrayList<>();

    // Load task queue
    private final class LoadTask implements Runnable {
        // outer instance reference
        private final BitmapLoader loader;
        private final android.content.Context context;
        /**
         * url and localPath feed the CacheRequest; path is what gets decoded after the download,
         * and load passes localPath for both.
         */
        private final String url, localPath, path;
        /**
         * Handler bound to the thread that called load, used to post the follow-up decode or the
         * failure.
         */
        private final Handler handler;
        private final LoadCallback callback;
        private final ProgressTask.ProgressCallback progressCallback;
        /**
         * Set in run so the listener can untrack exactly this request once it finishes.
         */
        private CacheRequest request;
        LoadTask(BitmapLoader loader, android.content.Context context, String url, String localPath, Handler handler, String path, LoadCallback callback, ProgressTask.ProgressCallback progressCallback) {
            this.loader = loader;
            this.context = context;
            this.url = url;
            this.localPath = localPath;
            this.handler = handler;
            this.path = path;
            this.callback = callback;
            this.progressCallback = progressCallback;
        }
        @Override
        public void run() {
            final CacheRequest request = new CacheRequest(context, url, localPath);
            this.request = request;
            request.listener3 = new LoadListener(this);
            request.progressListener = this.progressCallback;
            // The request is tracked before it starts, so cancelAll can cancel it while the
            // download is in flight.
            requests.add(request);
            // With a dispatcher the request is queued there; otherwise it starts straight away.
            if (dispatcher != null) {
                dispatcher.add(request, true);
            } else {
                request.start();
            }
        }
        private class LoadListener implements CacheRequest.CacheCallback {
            private final LoadTask task;
            LoadListener(LoadTask task) {
                this.task = task;
            }
            @Override
            public void onSuccess() {
                // After the download the file at path exists, so the bitmap comes from a fresh
                // loadAsync on the caller's handler rather than from this listener.
                untrack(task.request);
                handler.post(new RetryRunnable(this));
            }
            @Override
            public void onError(ErrorInfo error) {
                untrack(task.request);
                // With no callback there is no one to tell, so the failure is dropped.
                if (task.callback != null) {
                    handler.post(new ResultRunnable(this, error));
                }
            }
            private class RetryRunnable implements Runnable {
                private final LoadListener listener;
                RetryRunnable(LoadListener listener) {
                    this.listener = listener;
                }
                @Override
                public void run() {
                    //local path is filled in task - reusing it to launch bitmap loader task
                    task.loader.loadAsync(null, task.path, false, task.callback);
                }
            }
            private class ResultRunnable implements Runnable {
                private final LoadListener listener;
                private final ErrorInfo error;
                ResultRunnable(LoadListener listener, ErrorInfo error) {
                    this.listener = listener;
                    this.error = error;
                }
                @Override
                public void run() {
                    // A cancelled loader reports nothing, the same as in BitmapDelivery.
                    if (this.listener.task.loader.cancelled) {
                        return;
                    }
                    this.listener.task.callback.onFailure(this.error);
                }
            }
        }
    }

    // Load a single bitmap
    public boolean load(Context context, final String url, String localPath, final LoadCallback callback, ProgressTask.ProgressCallback progressCallback) {
        // Returns false only when there is neither a URL to fetch nor a file to read; otherwise
        // true, with the outcome arriving later through callback.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(localPath)) {
            return false;
        }
        if (TextUtils.isEmpty(localPath)) {
            // local path is optional
            localPath = CacheDir.buildCachePath(context, url);
        }
        // An existing file, whether given or left by an earlier download, is decoded without
        // fetching.
        if (AppHelpers.fileExists(localPath)) {
            loadAsync(null, localPath, false, callback);
        } else {
            // The no-argument Handler binds to the calling thread's Looper, so load needs a thread
            // that has one, and results come back on it.
            final android.os.Handler handler = new android.os.Handler();
            ThreadHelper.Holder.instance.workHandler.post(new LoadTask(this, context, url, localPath, handler, localPath, callback, progressCallback));
        }

        return true;
    }

    // Request ticket
    final class LoadTicket {
        // constructor
        LoadTicket(final LoadCallback callback, BitmapLoader loader) {
            // Pairs the callback with its loader so BitmapDelivery can check cancelled at delivery
            // time.
            this.callback = callback;
            this.loader = loader;
        }
        // props
        final LoadCallback callback;
        final BitmapLoader loader;
    }

    // load
    public Bitmap loadLocal(String path) {
        // Decodes synchronously on the calling thread; returns null when the file is missing or
        // decoding fails, and only a decoded bitmap is cached.
        File f = new File(path);
        Bitmap bitmap = null;
        if (f.exists()) {
            // touch modified
            f.setLastModified(System.currentTimeMillis());

            // decode
            bitmap = decodeScaled(null, path);
        }
        if (bitmap != null) {
            // store in memcache
            BitmapMemoryCache.put(path, bitmap, decodeOptions);
        }
        return bitmap;
    }

    /**
     * Returns false without posting anything if path or callback is null or the loader is already
     * cancelled; decodeScaled is given null assets here, so path is always read as a file.
     */
    public final boolean loadAsync(AssetManager assets, final String path, final boolean _ignoreCache, final LoadCallback callback) {
        if (path == null || callback == null || cancelled) {
            return false;
        }
        final android.os.Handler handler = new android.os.Handler();
        final LoadTicket ticket = new LoadTicket(callback, this);
        ThreadHelper.Holder.instance.workHandler.post(new Runnable() {
            @Override public void finalize() throws Throwable {
                super.finalize();
            }
            @Override public void run() {
                // Checked again on the work thread, since cancelAll may have run after this was
                // posted.
                if (cancelled) {
                    return;
                }
                Bitmap bitmap = null;
                // Starts as ERROR_NONE; on success BitmapDelivery ignores it because the bitmap is
                // non-null.
                ErrorInfo lastError = new ErrorInfo(ERROR_NONE, ERROR_NONE_TEXT);
                // already from memory or not cached locally?
                if (_ignoreCache || ((bitmap = BitmapMemoryCache.get(path, decodeOptions)) == null)) {
                    // reset
                    bitmap = null;

                    // exists?
                    File f = new File(path);
                    // The modification time is refreshed on every decode attempt, even one that
                    // then fails.
                    if (f.exists()) {
                        // touch modified
                        f.setLastModified(System.currentTimeMillis());
                    }

                    // decode
                    bitmap = decodeScaled(null, path);

                    // decoded?
                    if (bitmap == null) {
                        // job canceled?
                        if (cancelled) {
                            // A failed decode after cancellation sends nothing; a successful one
                            // still posts, and BitmapDelivery drops it.
                            return;
                        }
                        // store error
                        lastError = new ErrorInfo(ERROR_BITMAP_NULL, AppHelpers.appendTwoAndReturn(AppHelpers.newBuilderString("bitmap decode error ("), path, ")"));
                    } else {
                        // store in memcache
                        BitmapMemoryCache.put(path, bitmap, decodeOptions);
                    }
                }

                // notify ui
                handler.post(new BitmapDelivery(ticket, bitmap, lastError));
            }
        });

        return true;
    }

    // Optional dispatcher for download requests
    public TaskDispatcher dispatcher;

    // options - optionally fill these before any load
    public BitmapFactory.Options decodeOptions = null;
    /**
     * When false, decodeScaled skips the bounds pass and decodes with decodeOptions.inSampleSize
     * as given.
     */
    public boolean sampleEnabled = true;

    // Set once inSampleSize in decodeOptions was computed here rather than by the caller
    private boolean sampleComputed = false;

    // Decodes with sampling, then scales down to screen size
    public final Bitmap decodeScaled(AssetManager assets, String path) {
        // default decode settings
        if (decodeOptions == null) {
            // Created lazily; this same object is then changed below and used in BitmapMemoryCache
            // keys.
            decodeOptions = new BitmapFactory.Options();
        }

        // if sampling enabled
        if (sampleEnabled ) {
            // while opts not set by the caller
            if (decodeOptions.inSampleSize <= 1 || sampleComputed) {
                // just detect size
                BitmapFactory.Options first = new BitmapFactory.Options();
                // A caller-set inSampleSize above 1 is kept until this method has written one
                // itself; after that it is recomputed for each image by this bounds-only pass,
                // which reads the size without allocating pixels.
                first.inJustDecodeBounds = true;
                decodeFrom(assets, path, first);
                int imageWidth = first.outWidth;
                int imageHeight = first.outHeight;

                // reuse decode settings
                BitmapFactory.Options options = decodeOptions;

                // and screen metrics
                int screenWidth = this.screenWidth;
                int screenHeight = this.screenHeight;

                // inSampleSize is stored in decodeOptions and recomputed for each image. For
                // example, a 4320×7680 image on a 1080×1920 screen gives 2, decoding to 2160×3840.
                int inSampleSize = 1;

                // Images that fit the screen in both dimensions keep inSampleSize 1.
                if (imageHeight > screenHeight || imageWidth > screenWidth) {

                    // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                    // half height and half width larger than the screen height and width.
                    while ((imageHeight / 2) / inSampleSize > screenHeight
                            && (imageWidth / 2) / inSampleSize > screenWidth) {
                        // Doubling stops as soon as either halved side would no longer exceed the
                        // screen.
                        inSampleSize *= 2;
                    }
                }

                // apply option
                options.inSampleSize = inSampleSize;
                // Cleared in case the caller's options had it set, so the real decode returns
                // pixels.
                options.inJustDecodeBounds = false;
                sampleComputed = true;
            }
        }
        // decodeFrom returns null on failure, including an OutOfMemoryError from a file decode.
        Bitmap result = decodeFrom(assets, path, decodeOptions);

        // The fallback runs only for file paths with a context; it ignores decodeOptions and uses
        // RGB_565, which takes two bytes per pixel instead of four.
        if (result == null && assets == null && appContext != null) {
            //try to decode with min image size
            int targetW = appContext.getResources().getDisplayMetrics().widthPixels;
            int targetH = appContext.getResources().getDisplayMetrics().heightPixels;

            // Get the dimensions of the bitmap
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bmOptions);
            int pw = bmOptions.outWidth;
            int ph = bmOptions.outHeight;

            // Determine how much to scale down the image
            float ws = (float) pw / targetW;
            float hs = (float) ph / targetH;
            if (ws < hs)
                ws = hs;
            // Truncating the larger ratio gives the sample size; e.g. 4000×3000 on 1080×1920 gives
            // ratios 3.70 and 1.56, so inSampleSize 3. Images smaller than the screen give 0,
            // which BitmapFactory treats like 1.
            int scale = (int)ws;

            // Set bitmap options to scale the image decode target
            bmOptions.inJustDecodeBounds = false;
            bmOptions.inSampleSize = scale;
            bmOptions.inPreferredConfig = Bitmap.Config.RGB_565;

            // Decode the file into a Bitmap
            result = BitmapFactory.decodeFile(path, bmOptions);
        }

        // Null here means both decodes failed, so nothing is scaled or cached.
        if (result == null) {
            return null;
        }

        // Scale down to screen size when larger in both dimensions
        int width = result.getWidth();
        int height = result.getHeight();
        int screenWidth = this.screenWidth;
        int screenHeight = this.screenHeight;

        float scaleWidth = ((float) screenWidth) / width;
        float scaleHeight = ((float) screenHeight) / height;
        float scaleTarget;
        // No scaling when either side already fits; otherwise the larger ratio shrinks the image
        // until one side meets the screen and the other stays at least screen size, e.g. 3000×2000
        // on 1080×1920 gives ratios 0.36 and 0.96, so 0.96 yields 2880×1920.
        if (scaleWidth >= 1 || scaleHeight >= 1) {
            scaleTarget = 1;
        } else {
            scaleTarget = scaleWidth >= scaleHeight ? scaleWidth : scaleHeight;
        }

        Matrix matrix = new Matrix();
        matrix.setScale(scaleTarget, scaleTarget);
        Bitmap scaled = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
        // createBitmap can return the source itself when nothing changes, so the source is
        // recycled only when a new bitmap was made.
        if (scaled != result) {
            result.recycle();
        }

        return scaled;
    }

    /**
     * With assets, path is an asset name opened as a stream and closed afterwards; otherwise path
     * is a file path.
     */
    public final Bitmap decodeFrom(AssetManager assets, String path, BitmapFactory.Options opts) {
        if (assets != null) {
            InputStream in = null;
            try {
                in = assets.open(path);
                return BitmapFactory.decodeStream(in, null, opts);
            } catch (IOException e) {
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        } else {
            try {
                // Catching Error as well turns an OutOfMemoryError into null, which lets
                // decodeScaled try its smaller fallback.
                return BitmapFactory.decodeFile(path, opts);
            } catch (Error | Exception e) {
                return null;
            }
        }
    }

    // Error codes
    @SuppressWarnings("WeakerAccess")
    public final static int
            ERROR_NONE = 0,
            ERROR_BITMAP_NULL = 1;
    private final static String
            ERROR_NONE_TEXT = "null";
}
