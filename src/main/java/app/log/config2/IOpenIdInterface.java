/*
 * Client-side Binder interface for a remote service that returns an ID for a given package, app ID
 * and parameter string. Proxy2 writes the interface token and the three strings in order, sends
 * one synchronous transaction and reads back either an exception or the result string.
 */
package app.log.config2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenIdInterface extends IInterface {
    String getOpenId(String packageName, String appId, String params) throws RemoteException;

    abstract class Stub extends Binder implements IOpenIdInterface {
        /**
         * Read by callers to force this class to initialise; the value itself is not used in the
         * call.
         */
        public static final int DEFAULT_CODE;

        static {
            DEFAULT_CODE = 0;
        }

        public static class Proxy2 implements IOpenIdInterface {
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public String getOpenId(String packageName, String appId, String params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    // The three strings are written in the order the remote side reads them, so
                    // swapping two arguments sends mixed-up values.
                    data.writeString(packageName);
                    data.writeString(appId);
                    data.writeString(params);
                    // Transaction code 1 must match the method number the remote service expects.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    String result = reply.readString();
                    return result;
                } finally {
                    // Both parcels go back to the pool even when the transaction or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
