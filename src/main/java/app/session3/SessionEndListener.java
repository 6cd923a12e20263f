/*
 * Listener that endSession3 calls with its time once a session ends.
 */
package app.session3;

import net.vallara.autopilot.annotation.SerialThread;

public interface SessionEndListener
{
    /**
     * Session 结束时候的事件。
     */
    @SerialThread
    void onSessionEnd(long sessionEndTime);
}
