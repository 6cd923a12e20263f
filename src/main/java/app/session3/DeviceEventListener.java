package app.session3;

import net.vallara.autopilot.annotation.SerialThread;

/**
 * Session 开始事件的 listener
 */
public interface DeviceEventListener
{
    /**
     * SessionService 在 session 开始的时候，通过该接口通知监听函数。
     */
    @SerialThread
    void onSessionStart();
}
