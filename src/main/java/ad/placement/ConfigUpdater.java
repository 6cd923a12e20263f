/*
 * Installs a new placement config on the controller and registers a receiver whose actions depend
 * on the config's preload flags. It resets the controller when the config has no preload. It then
 * gives the config to the three strategies and the fetcher before applying it and reevaluating
 * loading.
 */
package ad.placement;

import android.content.IntentFilter;

import ad.tracking.event.Logger;
import ad.tracking.event.ReceiverRegistry;
import ad.tracking.event.ReceiverSetupTask;
import ad.tracking.event.ThreadHelper;

/**
 * A Runnable to update the configuration to be used and register a receiver
 * for screen, connectivity and session changes.
 */
public class ConfigUpdater implements Runnable {
        public void run() {
            // Stored first because the later steps read controller.config rather than the field.
            this.controller.config = config;
            // Touches ReceiverRegistry so that its class is initialized first.
            String registryTag = ReceiverRegistry.TAG;
            new ReceiverSetupTask(controller).run();

            final IntentFilter filter = new IntentFilter();

            // SCREEN_OFF is always included; the other actions are added only when app or session
            // preload is on.
            filter.addAction("android.intent.action.SCREEN_OFF");
            if (controller.config.isAppPreload() || controller.config.isSessionPreload()) {
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Example: session preload alone adds connectivity plus session start and end,
                // while app preload alone adds connectivity plus SCREEN_ON.
                if (controller.config.isSessionPreload()) {
                    filter.addAction("net.acb.diverse.session.SESSION_START");
                    filter.addAction("net.acb.diverse.session.SESSION_END");
                }
                if (controller.config.isAppPreload()) {
                    filter.addAction("android.intent.action.SCREEN_ON");
                }
            }

            ReceiverRegistry.register(controller, filter);

            Logger.logDebug("AcbAdPlacementController  updateConfig  isPreload  "
                    + (config != null && config.preload != null));

            if (!controller.config.hasPreload()) {
                controller.reset();
            }

            // The strategies and the fetcher get the same config, so each loading path already
            // sees it when applyConfig and reevaluateLoading run.
            controller.getLoadStrategy().placement = config;
            controller.getHigherCpmStrategy().placement = config;
            controller.getPreemptionStrategy().placement = config;
            controller.getFetcher().setConfig(config);

            AdPlacementController.applyConfig(controller);
            AdPlacementController.reevaluateLoading(controller);
        }

        public ConfigUpdater(AdPlacementController controller, PlacementConfig config) {
            this.controller = controller;
            this.config = config;
        }

        public final AdPlacementController controller;
        public final PlacementConfig config;
    }
