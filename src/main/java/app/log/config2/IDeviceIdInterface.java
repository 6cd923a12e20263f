/*
 * Client-side Binder interface for a remote service that returns a device ID string. Proxy2 wraps
 * the remote IBinder and turns getDeviceId into one synchronous transaction that writes the
 * interface token and reads back either an exception or a string.
 */
package app.log.config2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdInterface extends IInterface {
    String getDeviceId() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceIdInterface {
        /**
         * Read by callers to force this class to initialise; the value itself is not used in the
         * call.
         */
        public static final int DEFAULT_CODE;

        static {
            DEFAULT_CODE = 0;
        }

        public static class Proxy2 implements IDeviceIdInterface {
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Transaction code 1 must match the method number the remote service expects,
                    // or the call reaches the wrong method.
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
