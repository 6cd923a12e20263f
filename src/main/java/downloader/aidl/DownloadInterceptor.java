/*
 * Serves a yes/no interception check over Binder, either from another process or within this one.
 * The caller's InterceptorProxy writes the interface token and sends transaction 1. On the
 * receiving side, InterceptorStub.onTransact checks the token, asks the local object for its
 * answer and writes it back as an int. Both sides must agree on DESCRIPTOR and the code value, or
 * the call fails or falls through to Binder's default handling.
 */
package downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import vendor.sdk.android.social.downloader.core.InterceptTask;

public interface DownloadInterceptor extends IInterface {

    boolean shouldIntercept() throws RemoteException;

    /**
     * Receiving side. A concrete subclass must also be an InterceptTask, because onTransact casts
     * this to that type.
     */
    public static abstract class InterceptorStub extends Binder implements DownloadInterceptor {

        public static final int DEFAULT_VALUE = 0;

        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor";

        public InterceptorStub() {
            // Registers this object under DESCRIPTOR, so a queryLocalInterface lookup in the same
            // process can return it directly instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case baseCode: {
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean is sent as an int, 1 for true and 0 for false, because the reply
                    // holds only primitives here. The proxy reads any nonzero value as true.
                    int intercept = ((InterceptTask) this).shouldIntercept() ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(intercept);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class InterceptorProxy implements DownloadInterceptor {
            public IBinder remote;

            public InterceptorProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public boolean shouldIntercept() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(baseCode, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

        /**
         * Transaction code shared by stub and proxy. Changing it on only one side sends calls to
         * the default branch.
         */
        private static final int baseCode = 1;
    }
}
