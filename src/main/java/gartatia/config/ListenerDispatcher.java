/*
 * Notifies every ChangeListener of a GartaTiaSession; posted to the main handler after each config
 * load.
 */
package gartatia.config;

import java.util.ArrayList;

public class ListenerDispatcher implements Runnable {
	public final GartaTiaSession session;

	public ListenerDispatcher(GartaTiaSession session) {
		this.session = session;
	}

	@Override
	public void run() {
		final ArrayList<ChangeListener> listeners;
		// Copying under the session lock lets a listener add or remove listeners during onChanged
		// without disturbing the loop.
		synchronized (session) {
			listeners = new ArrayList<>(session.listeners);
		}

		for (ChangeListener listener : listeners) {
			listener.onChanged();
		}
	}
}
