package ad.tracking.event;

/**
 * Drops a listener's earlier broadcast registrations, so that a config update can register it
 * again for the actions its new config needs.
 */
public class ReceiverSetupTask implements Runnable {
    public final BroadcastListener listener;

    public ReceiverSetupTask(BroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ReceiverRegistry.unregister(listener);
    }
}
