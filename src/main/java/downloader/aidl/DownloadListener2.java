/*
 * Carries download lifecycle events across Binder from a sender that holds a ListenerProxy to a
 * ListenerStub that receives them. For each event the proxy writes the interface token, then a 1/0
 * presence flag before each nullable DownloadInfo or BaseException, then sends the event's
 * transaction code and waits. onTransact checks the token, reads the flags in the same order and
 * rebuilds the objects. It then either calls the wrapped listener directly or posts a callback
 * object to ListenerUtils.handler, chosen by the wrapper's postOnHandler field. identityHash
 * returns the wrapped listener's hashCode, so a remote side can tell listeners apart without
 * holding them.
 */
package downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import vendor.sdk.android.social.downloader.core.ListenerUtils;
import vendor.sdk.android.social.downloader.core.ListenerUtils.ListenerWrapper;
import vendor.sdk.android.social.downloader.core.ListenerUtils.ListenerWrapper.DeleteCallback;
import vendor.sdk.android.social.downloader.core.ListenerUtils.ListenerWrapper.SuccessCallback;
import vendor.sdk.android.social.downloader.core.ListenerUtils.ListenerWrapper.DeletedCallback;
import vendor.sdk.android.social.downloader.core.ListenerUtils.ListenerWrapper.StartCallback;
import vendor.sdk.android.social.downloader.core.ListenerUtils.ListenerWrapper.CompleteErrorCallback;
import vendor.sdk.android.social.downloader.core.ListenerUtils.ListenerWrapper.RetryErrorCallback;
import vendor.sdk.android.social.downloader.core.ListenerUtils.ListenerWrapper.PausedCallback;
import vendor.sdk.android.social.downloader.core.ListenerUtils.ListenerWrapper.ProgressCallback;
import vendor.sdk.android.social.downloader.core.ListenerUtils.ListenerWrapper.WaitingCallback;
import vendor.sdk.android.social.downloader.core.ListenerUtils.ListenerWrapper.BeginCallback;
import vendor.sdk.android.social.downloader.core.ListenerUtils.ListenerWrapper.PauseErrorCallback;

public interface DownloadListener2 extends IInterface {

    void onRetryError(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException;

    /**
     * Returns the hashCode of the listener behind the stub, not of the Binder object. Two wrappers
     * around the same listener therefore report the same value.
     */
    int identityHash() throws RemoteException;

    void onStart(DownloadInfo downloadInfo) throws RemoteException;

    void onProgress(DownloadInfo downloadInfo) throws RemoteException;

    void onCancel(DownloadInfo downloadInfo) throws RemoteException;

    void onPaused(DownloadInfo downloadInfo) throws RemoteException;

    void onSuccess(DownloadInfo downloadInfo) throws RemoteException;

    void onCompleted(DownloadInfo downloadInfo) throws RemoteException;

    void onDelete(DownloadInfo downloadInfo) throws RemoteException;

    void onCreated(DownloadInfo downloadInfo) throws RemoteException;

    void onCompleteError(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException;

    void onPauseError(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException;

    void onWaiting(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * Receiving side. onTransact casts this to ListenerWrapper in every event case, so a concrete
     * subclass must be that type or a ClassCastException is thrown on the first call.
     */
    public static abstract class ListenerStub extends Binder implements DownloadListener2 {
        /**
         * The interface token. It must match byte for byte between proxy and stub, because
         * enforceInterface throws a SecurityException on a mismatch.
         */
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.depend.IDownloadAidlListener";

        // ---------------------- Constructor ----------------------
        public ListenerStub() {
            // Attaching this object lets asInterface return it directly to callers in the same
            // process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a Binder into a DownloadListener2. A null binder gives null.
         */
        public static DownloadListener2 asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // In-process binders registered under DESCRIPTOR are used as they are, so calls skip
            // parceling. Any other binder, including a local one of the wrong type, gets wrapped
            // in a ListenerProxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof DownloadListener2)) ? new ListenerProxy(iBinder) : (DownloadListener2) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers Binder's built-in descriptor query before any event code is checked. This
            // case reads no token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Callbacks go to the wrapped listener, posted to the handler when the wrapper asks for it
            switch (code) {
                case IDENTITY_HASH_TRANS: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the wrapper's listener field. A null listener there would throw a
                    // NullPointerException inside the transaction.
                    int hash = ((ListenerWrapper) this).listener.hashCode();
                    reply.writeNoException();
                    reply.writeInt(hash);
                    return true;
                }
                case RETRY_ERROR_TRANS: {
                    DownloadInfo downloadInfo;
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 flag means the sender passed null, and nothing more is read for this
                    // object. The flags must be read in the order the proxy wrote them: info
                    // first, then exception.
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        downloadInfo = null;
                    }
                    // Example: onRetryError(info, null) arrives as token, 1, info fields, 0. This
                    // yields a rebuilt info and a null exception.
                    BaseException baseException = data.readInt() != 0 ? BaseException.CREATOR.createFromParcel(data) : null;
                    ListenerWrapper wrapper = (ListenerWrapper) this;
                    // When postOnHandler is set, the callback runs later on the handler's thread,
                    // and the reply returns before the listener has seen the event. Otherwise the
                    // listener runs on the Binder thread before the reply is written.
                    if (wrapper.postOnHandler) {
                        ListenerUtils.handler.post(new PauseErrorCallback(wrapper, downloadInfo, baseException));
                    } else {
                        wrapper.listener.onRetryError(downloadInfo, baseException);
                    }
                    // Only an empty success reply is written. Event callbacks return nothing to
                    // the sender.
                    reply.writeNoException();
                    return true;
                }
                // Same wire layout as the retry error: a flagged DownloadInfo, then a flagged
                // BaseException.
                case PAUSE_ERROR_TRANS: {
                    DownloadInfo downloadInfo;
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        downloadInfo = null;
                    }
                    BaseException baseException = data.readInt() != 0 ? BaseException.CREATOR.createFromParcel(data) : null;
                    ListenerWrapper wrapper = (ListenerWrapper) this;
                    if (wrapper.postOnHandler) {
                        ListenerUtils.handler.post(new CompleteErrorCallback(wrapper, downloadInfo, baseException));
                    } else {
                        wrapper.listener.onPauseError(downloadInfo, baseException);
                    }
                    reply.writeNoException();
                    return true;
                }
                // Each event case with one argument reads a single flag and an optional
                // DownloadInfo, and sends nothing back.
                case PAUSED_TRANS: {
                    DownloadInfo downloadInfo = null;
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    ListenerWrapper wrapper = (ListenerWrapper) this;
                    if (wrapper.postOnHandler) {
                        ListenerUtils.handler.post(new PausedCallback(wrapper, downloadInfo));
                    } else {
                        wrapper.listener.onPaused(downloadInfo);
                    }
                    reply.writeNoException();
                    return true;
                }
                // Transaction code 2 is sent by ListenerProxy.onStart.
                case CONNECT_START_TRANS: {
                    DownloadInfo downloadInfo = null;
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    ListenerWrapper wrapper = (ListenerWrapper) this;
                    if (wrapper.postOnHandler) {
                        ListenerUtils.handler.post(new StartCallback(wrapper, downloadInfo));
                    } else {
                        wrapper.listener.onStart(downloadInfo);
                    }
                    reply.writeNoException();
                    return true;
                }
                // Transaction code 6 is sent by ListenerProxy.onWaiting.
                case CONNECT_WAIT_TRANS: {
                    DownloadInfo downloadInfo = null;
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    ListenerWrapper wrapper = (ListenerWrapper) this;
                    if (wrapper.postOnHandler) {
                        ListenerUtils.handler.post(new BeginCallback(wrapper, downloadInfo));
                    } else {
                        wrapper.listener.onWaiting(downloadInfo);
                    }
                    reply.writeNoException();
                    return true;
                }
                // Transaction code 10 is sent by ListenerProxy.onCreated.
                case CREATED_TRANS: {
                    DownloadInfo downloadInfo = null;
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    ListenerWrapper wrapper = (ListenerWrapper) this;
                    if (wrapper.postOnHandler) {
                        ListenerUtils.handler.post(new DeletedCallback(wrapper, downloadInfo));
                    } else {
                        wrapper.listener.onCreated(downloadInfo);
                    }
                    reply.writeNoException();
                    return true;
                }
                // Transaction code 8 is sent by ListenerProxy.onCancel.
                case CANCEL_TRANS: {
                    DownloadInfo downloadInfo = null;
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    ListenerWrapper wrapper = (ListenerWrapper) this;
                    if (wrapper.postOnHandler) {
                        ListenerUtils.handler.post(new DeleteCallback(wrapper, downloadInfo));
                    } else {
                        wrapper.listener.onCancel(downloadInfo);
                    }
                    reply.writeNoException();
                    return true;
                }
                // Transaction code 4 is sent by ListenerProxy.onDelete.
                case DELETE_TRANS: {
                    DownloadInfo downloadInfo = null;
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    ListenerWrapper wrapper = (ListenerWrapper) this;
                    if (wrapper.postOnHandler) {
                        ListenerUtils.handler.post(new ProgressCallback(wrapper, downloadInfo));
                    } else {
                        wrapper.listener.onDelete(downloadInfo);
                    }
                    reply.writeNoException();
                    return true;
                }
                // Transaction code 9 is sent by ListenerProxy.onSuccess.
                case SUCCESS_TRANS: {
                    DownloadInfo downloadInfo = null;
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    ListenerWrapper wrapper = (ListenerWrapper) this;
                    if (wrapper.postOnHandler) {
                        ListenerUtils.handler.post(new SuccessCallback(wrapper, downloadInfo));
                    } else {
                        wrapper.listener.onSuccess(downloadInfo);
                    }
                    reply.writeNoException();
                    return true;
                }
                // The third case with two arguments, using the same flag order as the other error
                // events.
                case COMPLETE_ERROR_TRANS: {
                    DownloadInfo downloadInfo;
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        downloadInfo = null;
                    }
                    BaseException baseException = data.readInt() != 0 ? BaseException.CREATOR.createFromParcel(data) : null;
                    ListenerWrapper wrapper = (ListenerWrapper) this;
                    if (wrapper.postOnHandler) {
                        ListenerUtils.handler.post(new RetryErrorCallback(wrapper, downloadInfo, baseException));
                    } else {
                        wrapper.listener.onCompleteError(downloadInfo, baseException);
                    }
                    reply.writeNoException();
                    return true;
                }
                // Unlike the other event cases, progress skips the postOnHandler check here. It
                // goes through the wrapper's own onProgress, which decides the dispatch.
                case DOWNLOADING_TRANS: {
                    DownloadInfo downloadInfo;
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        downloadInfo = null;
                    }
                    ((ListenerWrapper) this).onProgress(downloadInfo);
                    reply.writeNoException();
                    return true;
                }
                // Transaction code 5 is sent by ListenerProxy.onCompleted.
                case COMPLETED_TRANS: {
                    DownloadInfo downloadInfo = null;
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    ListenerWrapper wrapper = (ListenerWrapper) this;
                    if (wrapper.postOnHandler) {
                        ListenerUtils.handler.post(new WaitingCallback(wrapper, downloadInfo));
                    } else {
                        wrapper.listener.onCompleted(downloadInfo);
                    }
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling, which returns false for codes it does
            // not recognise.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending side. Each method writes the token and arguments in the exact order the matching
         * onTransact case reads them.
         */
        public static class ListenerProxy
                implements DownloadListener2 {
            public IBinder remote;

            public ListenerProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public void onRetryError(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (baseException != null) {
                        data.writeInt(1);
                        baseException.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a two-way call, so the caller blocks until the stub
                    // returns. When the stub posts to its handler, that happens only after the
                    // queued post.
                    this.remote.transact(RETRY_ERROR_TRANS, data, reply, 0);
                    // Rethrows any exception the stub reported in the reply. The finally block
                    // still recycles both parcels, which must not be used afterwards.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int identityHash() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(IDENTITY_HASH_TRANS, data, reply, 0);
                    reply.readException();
                    // Read after readException, because the stub writes the no-exception header
                    // before the int.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStart(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(CONNECT_START_TRANS, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onProgress(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(DOWNLOADING_TRANS, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onCancel(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(CANCEL_TRANS, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPaused(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(PAUSED_TRANS, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSuccess(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(SUCCESS_TRANS, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCompleted(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(COMPLETED_TRANS, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDelete(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(DELETE_TRANS, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCreated(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(CREATED_TRANS, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCompleteError(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (baseException != null) {
                        data.writeInt(1);
                        baseException.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(COMPLETE_ERROR_TRANS, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPauseError(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (baseException != null) {
                        data.writeInt(1);
                        baseException.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(PAUSE_ERROR_TRANS, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onWaiting(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(CONNECT_WAIT_TRANS, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Transaction codes, each distinct in the range 1 to 13. Both processes must use the same
         * numbers, because renumbering one side routes events to the wrong callback.
         */
        private static final int IDENTITY_HASH_TRANS = 1;
        private static final int RETRY_ERROR_TRANS = 7;
        private static final int PAUSE_ERROR_TRANS = 11;
        private static final int CONNECT_START_TRANS = 2;
        private static final int PAUSED_TRANS = 3;
        private static final int COMPLETE_ERROR_TRANS = 12;
        private static final int CANCEL_TRANS = 8;
        private static final int SUCCESS_TRANS = 9;
        private static final int DELETE_TRANS = 4;
        private static final int CREATED_TRANS = 10;
        private static final int COMPLETED_TRANS = 5;
        private static final int CONNECT_WAIT_TRANS = 6;
        private static final int DOWNLOADING_TRANS = 13;
    }
}
