/*
 * Listener that notifySessionForeground calls, with no arguments, when foreground is signalled.
 */
package app.session3;

import net.vallara.autopilot.annotation.SerialThread;

public interface SessionForegroundListener
{
    /**
     * 应用进入前台时候的事件。
     */
    @SerialThread
    void onForeground();
}
