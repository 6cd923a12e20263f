package ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ad.tracking.event.BroadcastListener;
import ad.tracking.event.GlobalState;
import ad.tracking.event.ReceiverRegistry;

/** Session and screen broadcasts reach the ad framework's listeners of that action only. */
@RunWith(RobolectricTestRunner.class)
// A plain Application, in a sandbox of its own (the app's ad framework, once started in a shared
// sandbox, has already registered the session actions there).
@Config(application = android.app.Application.class, instrumentedPackages = "adjobs.broadcast")
public class BroadcastDispatchTest {

    @Test
    public void broadcastReachesListenersOfItsAction() {
        Context context = RuntimeEnvironment.getApplication();
        GlobalState.context = context;
        // The app start may have registered these actions on an earlier test's context.
        ReceiverRegistry.listeners.clear();
        final List<String> started = new ArrayList<>();
        final List<String> ended = new ArrayList<>();
        ReceiverRegistry.register(new BroadcastListener() {
            @Override
            public void onReceive(Context c, Intent intent) {
                started.add(intent.getAction());
            }
        }, new IntentFilter("net.acb.diverse.session.SESSION_START"));
        ReceiverRegistry.register(new BroadcastListener() {
            @Override
            public void onReceive(Context c, Intent intent) {
                ended.add(intent.getAction());
            }
        }, new IntentFilter("net.acb.diverse.session.SESSION_END"));

        context.sendBroadcast(new Intent("net.acb.diverse.session.SESSION_START").setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, started.size());
        assertEquals(0, ended.size());
    }
}
