/*
 * Tracks a single session at a time and fans session events out to registered listeners.
 * startSession2 marks the session active, stamps the start time and a fresh random UUID id, then
 * notifies start listeners. endSession3 marks the session inactive, sets the duration, notifies
 * end listeners and only then clears the id. Repeated starts or ends are ignored with a warning,
 * so the two calls must alternate. Background and foreground notifications carry no state and
 * simply reach their listeners.
 */
package app.session3;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.vallara.autopilot.annotation.SerialThread;
import net.vallara.autopilot.annotation.Service;

import app.config.PriorityLevel;
import app.autopilot.util.Logger;

/**
 * 该类用于监控 Session 的开始、结束、持续时间
 */
@Service(initPriority=PriorityLevel.LEVEL_S)
public class  SessionServiceImpl extends SessionServiceBase
{
    /**
     * Copy-on-write lists let listeners be added or removed from any thread, even while a
     * notification is running. add keeps duplicates, so a listener registered twice is notified
     * twice, and remove drops one occurrence.
     */
    public CopyOnWriteArrayList<DeviceEventListener> startListeners = new CopyOnWriteArrayList<DeviceEventListener>();
    public CopyOnWriteArrayList<SessionEndListener> endListeners = new CopyOnWriteArrayList<SessionEndListener>();
    public CopyOnWriteArrayList<SessionBackgroundListener> backgroundListeners = new CopyOnWriteArrayList<SessionBackgroundListener>();
    public CopyOnWriteArrayList<SessionForegroundListener> foregroundListeners = new CopyOnWriteArrayList<SessionForegroundListener>();

    public long startTimeMillis;
    public String sessionId;
    /**
     * volatile, so isSessionActive sees the latest start or end from other threads; this flag is
     * the only guard against duplicate starts and ends.
     */
    public volatile boolean sessionActive = false;
    /**
     * Value from the last endSession3, kept until the next end; it is 0.0 before any session has
     * ended.
     */
    public double sessionDuration = 0.0;

    @Override
    public boolean onInit()
    {
        // No setup is needed; all state starts from its field initialisers.
        return true;
    }

    @Override
    public void addSessionStartListener(DeviceEventListener listener)
    {
        // The listener must be non-null in every add and remove method, because the log line calls
        // getClass() on it first.
        Logger.println(Log.DEBUG, "SessionServiceImpl", "addSessionStartListener listener = " + listener.getClass().getSimpleName());
        startListeners.add(listener);
    }

    @Override
    public void removeSessionStartListener(DeviceEventListener listener)
    {
        Logger.println(Log.DEBUG, "SessionServiceImpl", "removeSessionStartListener listener = " + listener.getClass().getSimpleName());
        startListeners.remove(listener);
    }

    @Override
    public void addSessionEndListener(SessionEndListener listener)
    {
        Logger.println(Log.DEBUG, "SessionServiceImpl", "addSessionEndListener listener = " + listener.getClass().getSimpleName());
        endListeners.add(listener);
    }

    @Override
    public void removeSessionEndListener(SessionEndListener listener)
    {
        Logger.println(Log.DEBUG, "SessionServiceImpl", "removeSessionEndListener listener = " + listener.getClass().getSimpleName());
        endListeners.remove(listener);
    }

    @Override
    public void addSessionBackgroundListener(SessionBackgroundListener listener)
    {
        Logger.println(Log.DEBUG, "SessionServiceImpl", "addSessionBackgroundListener listener = " + listener.getClass().getSimpleName());
        backgroundListeners.add(listener);
    }
    @Override
    public void removeSessionBackgroundListener(SessionBackgroundListener listener)
    {
        Logger.println(Log.DEBUG, "SessionServiceImpl", "removeSessionBackgroundListener listener = " + listener.getClass().getSimpleName());
        backgroundListeners.remove(listener);
    }
    @Override
    public void addSessionForegroundListener(SessionForegroundListener listener)
    {
        Logger.println(Log.DEBUG, "SessionServiceImpl", "addSessionForegroundListener listener = " + listener.getClass().getSimpleName());
        foregroundListeners.add(listener);
    }
    @Override
    public void removeSessionForegroundListener(SessionForegroundListener listener)
    {
        Logger.println(Log.DEBUG, "SessionServiceImpl", "removeSessionForegroundListener listener = " + listener.getClass().getSimpleName());
        foregroundListeners.remove(listener);
    }

    @Override
    public double getSessionDuration()
    {
        return this.sessionDuration;
    }

    @Override
    public String getSessionId()
    {
        return this.sessionId;
    }

    @Override
    public boolean isSessionActive()
    {
        return sessionActive;
    }


    @Override
    @SerialThread
    public void startSession2() 
    {
        if (sessionActive)
        {
            Logger.println(Log.WARN, "SessionServiceImpl", "startSession(), duplicated session START!, thread id = " + Thread.currentThread().getId());
            return;
        }

        Logger.println(Log.DEBUG, "SessionServiceImpl", "startSession(), start, thread id = " + Thread.currentThread().getId());
        // State is set before notifying, so start listeners already see isSessionActive() as true
        // and can read the new getSessionId().
        sessionActive = true;
        long now = System.currentTimeMillis();
        startTimeMillis = now;
        sessionId = UUID.randomUUID().toString();


        Logger.println(Log.DEBUG, "SessionServiceImpl", "startSession(), stop, thread id = " + Thread.currentThread().getId());
        // Listeners iterate over a snapshot, so one that registers or unregisters during a
        // callback affects only later notifications; null entries are skipped in this loop.
        ArrayList<DeviceEventListener> listenerCopy = new ArrayList<DeviceEventListener>(startListeners);

        Iterator<DeviceEventListener> deviceEventListenerIterator = listenerCopy.iterator();
        while (deviceEventListenerIterator.hasNext())
        {
            DeviceEventListener listener = deviceEventListenerIterator.next();
            if (null != listener)
            {
                listener.onSessionStart();
            }
        }
    }

    @Override
    public void endSession3(long currentTime)
    {
        // Ending with no active session, including a second end, only logs a warning; the
        // duration, id and listeners are untouched.
        if (!sessionActive) {
            Logger.println(Log.WARN, "SessionServiceImpl", "endSession(), duplicated session END!, thread id = " + Thread.currentThread().getId());
            return;
        }

        Logger.println(Log.DEBUG, "SessionServiceImpl", "endSession(), start, thread id = " + Thread.currentThread().getId());
        // Duration is the passed time divided by 1000, so 90000 gives 90.0. Resetting
        // startTimeMillis to -1 means the duration is only recomputed after a new start stamps a
        // positive time.
        if (startTimeMillis > 0)
        {
            sessionDuration = currentTime / 1000.0;
            startTimeMillis = -1L;
        }
        sessionActive = false;
        Logger.println(Log.DEBUG, "SessionServiceImpl", "endSession(), stop, thread id = " + Thread.currentThread().getId());
        ArrayList<SessionEndListener> listenerCopy = new ArrayList<SessionEndListener>(endListeners);
        Iterator<SessionEndListener> sessionEndListenerIterator = listenerCopy.iterator();
        while (sessionEndListenerIterator.hasNext())
        {
            SessionEndListener listener = sessionEndListenerIterator.next();
            listener.onSessionEnd(currentTime);
        }
        // The id is cleared only after the end listeners run, so they can still read the ending
        // session's id.
        sessionId = null;
    }

    @Override
    public void notifySessionBackground(long currentTime)
    {
        // Background and foreground notices fire whether or not a session is active, and they
        // change no session state.
        ArrayList<SessionBackgroundListener> listenerCopy = new ArrayList<SessionBackgroundListener>(backgroundListeners);
        Iterator<SessionBackgroundListener> sessionBackgroundListenerIterator = listenerCopy.iterator();
        while (sessionBackgroundListenerIterator.hasNext())
        {
            SessionBackgroundListener  listener = sessionBackgroundListenerIterator.next();
            listener.onBackground(currentTime);
        }
    }

    @Override
    public void notifySessionForeground()
    {
        ArrayList<SessionForegroundListener> listenerCopy = new ArrayList<SessionForegroundListener>(foregroundListeners);
        Iterator<SessionForegroundListener> sessionForegroundListenerIterator = listenerCopy.iterator();
        while (sessionForegroundListenerIterator.hasNext())
        {
            SessionForegroundListener  listener = sessionForegroundListenerIterator.next();
            listener.onForeground();
        }
    }
}
