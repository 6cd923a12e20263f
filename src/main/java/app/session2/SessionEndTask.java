/*
 * Records a session end time and info string into SessionManager. ActivityStartTask later compares
 * these with lastSessionEnd and the current time to build click-to-return data.
 */
package app.session2;

import java.util.HashMap;

public class SessionEndTask implements Runnable {

    public final long endTime;
    public final String info;
    public final HashMap infos;
    public final SessionManager manager;

    public SessionEndTask(SessionManager manager, long endTime, HashMap infos, String info) {
        this.manager = manager;
        this.endTime = endTime;
        this.infos = infos;
        this.info = info;
    }

    @Override
    public void run() {
        manager.endTime = endTime;
        manager.endInfo = info;
    }
}
