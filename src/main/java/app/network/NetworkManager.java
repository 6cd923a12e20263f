package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.camera.photoeditor.PhotoApplication;

/**
 * Connectivity check before a request is sent.
 */
public final class NetworkManager {
    private static final NetworkManager networkManager = new NetworkManager();

    public static NetworkManager getNetworkManager() {
        return networkManager;
    }

    /** True when a network is connected; type -1 accepts any network type, else that type only. */
    public boolean isAvailable(int type) {
        ConnectivityManager cm = (ConnectivityManager) PhotoApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && (type == -1 || info.getType() == type);
    }
}
