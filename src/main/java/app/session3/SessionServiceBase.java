package app.session3;

import net.vallara.autopilot.annotation.SerialThread;

import app.service.Service2;

public abstract class SessionServiceBase extends Service2
{

    /**
     * Session 开始的事件。 {@link DeviceEventListener#onSessionStart()}
     *
     * @param listener {@code listener} 为监听接口实现类的对象。
     */
    public abstract void addSessionStartListener(DeviceEventListener listener);


    /**
     * 移除 Session 开始的事件。
     *
     * @param listener 为注册时候的监听接口实现类的对象。
     */
    public abstract void removeSessionStartListener(DeviceEventListener listener);


    /**
     * Session 结束的事件。{@link SessionEndListener#onSessionEnd(long)}
     */
    public abstract void addSessionEndListener(SessionEndListener listener);

    /**
     * 移除 Session 结束的事件。
     *
     * @param listener 为注册时候的监听接口实现类的对象。
     */
    public abstract void removeSessionEndListener(SessionEndListener listener);


    /**
     * 增加用户在 Background 时候的事件监听。 {@link SessionBackgroundListener#onBackground(long)}
     */
    public abstract void addSessionBackgroundListener(SessionBackgroundListener listener);

    /**
     * 移除用户在 Background 时候的事件监听。
     *
     * @param listener 为注册时候的监听接口实现类的对象。
     */
    public abstract void removeSessionBackgroundListener(SessionBackgroundListener listener);

    /**
     * 增加用户从 background 返回到 foreground 时候的事件监听。 {@link SessionForegroundListener#onForeground()}
     */
    public abstract void addSessionForegroundListener(SessionForegroundListener listener);

    /**
     * 移除用户从 background 返回到 foreground 时候的事件监听。
     *
     * @param listener 为注册时候的监听接口实现类的对象。
     */
    public abstract void removeSessionForegroundListener(SessionForegroundListener listener);

    /**
     * 获取当前 Session 的持续时间，单位为秒。
     */
    public abstract double getSessionDuration();

    /**
     * 获取当前 Session ID，用于区别在同一次 Session。
     *
     * @return 当前 SessionID，若 Session 已结束则返回 null。
     * @see #isSessionActive()
     */
    public abstract String getSessionId();

    /**
     * 判断当前 Session 是否在进行中。
     */
    public abstract boolean isSessionActive();

    /**
     * Starts a new session and notifies start listeners. Calls while a session is active are
     * expected to be ignored.
     */
    @SerialThread public abstract void startSession2();

    /**
     * Ends the current session and hands sessionEndTime to every end listener.
     */
    @SerialThread public abstract void endSession3(long sessionEndTime);

    /**
     * Notifies background listeners with the given time, independent of session state.
     */
    @SerialThread public abstract void notifySessionBackground(long backgroudBeginTime);

    @SerialThread public abstract void notifySessionForeground();
}
