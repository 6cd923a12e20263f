/*
 * Callback that ListenerDispatcher invokes on the main handler after a GartaTiaSession loads or
 * reloads its config.
 */
package gartatia.config;

public interface ChangeListener {
	void onChanged();
}
