/*
 * Listener that notifySessionBackground calls with the time it was given.
 */
package app.session3;

import net.vallara.autopilot.annotation.SerialThread;

public interface SessionBackgroundListener
{
    /**
     * 应用进入后台时候的事件。
     */
    @SerialThread
    void onBackground(long sessionEndTime);
}
