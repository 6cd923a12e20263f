// Stand-in for the ByteDance downloader SDK (renamed vendor.sdk.android.social.downloader.core): the binder side of
// a download listener, handing each call to the listener it wraps, on the main thread when postOnHandler is set.
// No registry serves the SDK; only the members the project calls.
package vendor.sdk.android.social.downloader.core;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import downloader.aidl.DownloadListener2;

public class ListenerUtils {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static class ListenerWrapper extends DownloadListener2.ListenerStub {
        public final DownloadListener2 listener;
        public final boolean postOnHandler;

        public ListenerWrapper(DownloadListener2 listener, boolean postOnHandler) {
            this.listener = listener;
            this.postOnHandler = postOnHandler;
        }

        @Override
        public int identityHash() {
            return listener.hashCode();
        }

        @Override
        public void onStart(DownloadInfo info) throws RemoteException {
            listener.onStart(info);
        }

        @Override
        public void onProgress(DownloadInfo info) throws RemoteException {
            listener.onProgress(info);
        }

        @Override
        public void onCancel(DownloadInfo info) throws RemoteException {
            listener.onCancel(info);
        }

        @Override
        public void onPaused(DownloadInfo info) throws RemoteException {
            listener.onPaused(info);
        }

        @Override
        public void onSuccess(DownloadInfo info) throws RemoteException {
            listener.onSuccess(info);
        }

        @Override
        public void onCompleted(DownloadInfo info) throws RemoteException {
            listener.onCompleted(info);
        }

        @Override
        public void onDelete(DownloadInfo info) throws RemoteException {
            listener.onDelete(info);
        }

        @Override
        public void onCreated(DownloadInfo info) throws RemoteException {
            listener.onCreated(info);
        }

        @Override
        public void onWaiting(DownloadInfo info) throws RemoteException {
            listener.onWaiting(info);
        }

        @Override
        public void onRetryError(DownloadInfo info, BaseException e) throws RemoteException {
            listener.onRetryError(info, e);
        }

        @Override
        public void onCompleteError(DownloadInfo info, BaseException e) throws RemoteException {
            listener.onCompleteError(info, e);
        }

        @Override
        public void onPauseError(DownloadInfo info, BaseException e) throws RemoteException {
            listener.onPauseError(info, e);
        }

        /** One listener call, run later on the handler. */
        abstract static class Call implements Runnable {
            final ListenerWrapper wrapper;
            final DownloadInfo info;
            final BaseException error;

            Call(ListenerWrapper wrapper, DownloadInfo info, BaseException error) {
                this.wrapper = wrapper;
                this.info = info;
                this.error = error;
            }

            abstract void call(DownloadListener2 listener) throws RemoteException;

            @Override
            public void run() {
                try {
                    call(wrapper.listener);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        public static class PauseErrorCallback extends Call {
            public PauseErrorCallback(ListenerWrapper wrapper, DownloadInfo info, BaseException error) {
                super(wrapper, info, error);
            }

            @Override
            void call(DownloadListener2 listener) throws RemoteException {
                listener.onRetryError(info, error);
            }
        }

        public static class CompleteErrorCallback extends Call {
            public CompleteErrorCallback(ListenerWrapper wrapper, DownloadInfo info, BaseException error) {
                super(wrapper, info, error);
            }

            @Override
            void call(DownloadListener2 listener) throws RemoteException {
                listener.onPauseError(info, error);
            }
        }

        public static class RetryErrorCallback extends Call {
            public RetryErrorCallback(ListenerWrapper wrapper, DownloadInfo info, BaseException error) {
                super(wrapper, info, error);
            }

            @Override
            void call(DownloadListener2 listener) throws RemoteException {
                listener.onCompleteError(info, error);
            }
        }

        public static class PausedCallback extends Call {
            public PausedCallback(ListenerWrapper wrapper, DownloadInfo info) {
                super(wrapper, info, null);
            }

            @Override
            void call(DownloadListener2 listener) throws RemoteException {
                listener.onPaused(info);
            }
        }

        public static class StartCallback extends Call {
            public StartCallback(ListenerWrapper wrapper, DownloadInfo info) {
                super(wrapper, info, null);
            }

            @Override
            void call(DownloadListener2 listener) throws RemoteException {
                listener.onStart(info);
            }
        }

        public static class BeginCallback extends Call {
            public BeginCallback(ListenerWrapper wrapper, DownloadInfo info) {
                super(wrapper, info, null);
            }

            @Override
            void call(DownloadListener2 listener) throws RemoteException {
                listener.onWaiting(info);
            }
        }

        public static class DeletedCallback extends Call {
            public DeletedCallback(ListenerWrapper wrapper, DownloadInfo info) {
                super(wrapper, info, null);
            }

            @Override
            void call(DownloadListener2 listener) throws RemoteException {
                listener.onCreated(info);
            }
        }

        public static class DeleteCallback extends Call {
            public DeleteCallback(ListenerWrapper wrapper, DownloadInfo info) {
                super(wrapper, info, null);
            }

            @Override
            void call(DownloadListener2 listener) throws RemoteException {
                listener.onCancel(info);
            }
        }

        public static class ProgressCallback extends Call {
            public ProgressCallback(ListenerWrapper wrapper, DownloadInfo info) {
                super(wrapper, info, null);
            }

            @Override
            void call(DownloadListener2 listener) throws RemoteException {
                listener.onDelete(info);
            }
        }

        public static class SuccessCallback extends Call {
            public SuccessCallback(ListenerWrapper wrapper, DownloadInfo info) {
                super(wrapper, info, null);
            }

            @Override
            void call(DownloadListener2 listener) throws RemoteException {
                listener.onSuccess(info);
            }
        }

        public static class WaitingCallback extends Call {
            public WaitingCallback(ListenerWrapper wrapper, DownloadInfo info) {
                super(wrapper, info, null);
            }

            @Override
            void call(DownloadListener2 listener) throws RemoteException {
                listener.onCompleted(info);
            }
        }
    }
}
