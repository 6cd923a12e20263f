package app.config.update;

import app.event.store.NewUserEventStore;

/**
 * The last step of the upgrade, queued on the serial thread ahead of the first request: the two
 * event stores open their databases, so their tables are created or upgraded before events of the
 * new version reach them.
 */
public final class CompatUpgradeTask implements Runnable {
    public final CompatUpgrade upgrade;

    public CompatUpgradeTask(CompatUpgrade upgrade) {
        this.upgrade = upgrade;
    }

    @Override
    public void run() {
        ((app.event.storage.EventModel) upgrade.eventFilter).getDatabaseHelper().getWritableDatabase();
        ((NewUserEventStore) upgrade.eventStorage).getDatabaseHelper().getWritableDatabase();
    }
}
