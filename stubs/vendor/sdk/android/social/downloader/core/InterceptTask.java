// Stand-in for the ByteDance downloader SDK (renamed vendor.sdk.android.social.downloader.core): the binder side of
// a download interceptor, answering with the local interceptor it wraps. No registry serves the SDK; only the
// members the project calls.
package vendor.sdk.android.social.downloader.core;

import android.os.RemoteException;

import downloader.aidl.DownloadInterceptor;

public class InterceptTask extends DownloadInterceptor.InterceptorStub {
    public final DownloadInterceptor interceptor;

    public InterceptTask(DownloadInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public boolean shouldIntercept() throws RemoteException {
        return interceptor != null && interceptor.shouldIntercept();
    }
}
