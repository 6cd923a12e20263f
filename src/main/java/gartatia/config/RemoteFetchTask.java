/*
 * Asks AcbAdConfigProvider to run a remote config fetch for the session's configName by calling
 * METHOD_FETCH_REMOTE. The config file name and force flag go in the argument Bundle. A resulting
 * config change comes back through the session's content observer.
 */
package gartatia.config;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import net.vallara.gartatia.config.AcbAdConfigProvider;

import app.common.CommonUtils;
import app.cache.sync.DensityUtils;

public class RemoteFetchTask implements Runnable {

	public final GartaTiaSession session;
	public final boolean forceRequest;

	public RemoteFetchTask(GartaTiaSession session, boolean forceRequest) {
		this.session = session;
		this.forceRequest = forceRequest;
	}

	@Override
	public void run() {
		GartaTiaSession ways = session;
		Context context = ways.context;
		Uri uri = AcbAdConfigProvider.getContentUri(context);
		String configName = ways.configName;
		boolean forceRequest = this.forceRequest;
		Bundle arg = DensityUtils.createBundle(configName);
		// The force flag selects between bypassing and respecting the refresh-interval check in
		// RemoteConfigLoader.fetchRemoteConfig.
		arg.putBoolean("EXTRA_FORCE_REQUEST", forceRequest);
        CommonUtils.callWithRetry(
                context, uri, "METHOD_FETCH_REMOTE", null, arg);
	}
}
