/*
 * Tracks how a user leaves this ad view and logs the cause. A static receiver turns
 * system-dialog-close broadcasts into home or recent-apps key events on the shared
 * keyEventManager. Each visible instance subscribes its keyEventCallback to those keys, and
 * touches set touchKeyState directly. When the window goes GONE without focus, or after an in-app
 * leave, the view checks the screen, logs the state with autoClickTag and touchKeyDetail, clears
 * the state, and drops its subscription.
 */
package net.vallara.ads.expressad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.helpers.AppHelpers;

import app.event.cache.ListenerCache;
import app.event.cache.EventListener;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;

public class SingleExpressAdView extends RelativeLayout {


    public static final String TAG = SingleExpressAdView.class.getSimpleName();
    public EventListener keyEventCallback;
    /**
     * Shared by every instance: the static receiver dispatches into it, and each view registers
     * and unregisters its own callback here.
     */
    public static ListenerCache keyEventManager = new ListenerCache();
    public static KeyEventBroadcastReceiver keyEventReceiver = new KeyEventBroadcastReceiver();
    public String touchKeyState;
    public String touchKeyDetail;
    public String autoClickTag;
    /**
     * Guards against registering the callback twice, or unregistering it when it was never added.
     */
    public boolean keyListenerRegistered;


    // Listens for home and recent-apps key presses
    static {
        // Runs once when the class loads, on the global context, so one receiver serves all
        // instances.
        IntentFilter keyEventIntentFilter = new IntentFilter();
        keyEventIntentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        // If GlobalState.context is not yet set, this call throws, the catch below swallows it,
        // and no key events are ever dispatched.
        try {
            GlobalState.context.registerReceiver(keyEventReceiver, keyEventIntentFilter);
        } catch (Throwable e) {
            // registration failures are ignored
        }
    }

    /**
     * Builds on the global context rather than one passed in, so GlobalState.context must be set
     * before any instance is made.
     */
    protected SingleExpressAdView() {
        super(GlobalState.context);

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first finger down marks the leave cause as a touch on the view; moves and ups
        // pass through unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchKeyState = "NOTIFICATION_TOUCH_KEY_VIEW";
            Logger.printLog(Log.DEBUG, TAG, AppHelpers.newBuilderString("Touch Key: ").append(touchKeyState).toString());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == GONE) {
            // Losing the window while still focused is not treated as leaving, unless an in-app
            // leave was already recorded.
            if (!hasWindowFocus() || "NOTIFICATION_ACTIVITY_LEAVE_BY_APP".equals(touchKeyState)) {
                Logger.printLog(Log.DEBUG, TAG, "onWindowVisibilityGoneAndNoFocus");
                PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
                // Starts false, so a failing isScreenOn call is counted as screen off.
                boolean isScreenOn = false;
                try {
                    isScreenOn = powerManager.isScreenOn();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Screen off overrides any earlier cause: a VIEW touch followed by the screen
                // turning off is logged as SCREEN_OFF.
                if (!isScreenOn) {
                    touchKeyState = "NOTIFICATION_TOUCH_KEY_SCREEN_OFF";
                }
                // Switching on a null String would throw, so null maps to the empty string, which
                // falls to the default branch and is logged as an auto click.
                switch (touchKeyState == null ? "" : touchKeyState) {
                    case "NOTIFICATION_TOUCH_KEY_SCREEN_OFF":
                    case "NOTIFICATION_TOUCH_KEY_VIEW":
                    case "NOTIFICATION_TOUCH_KEY_HOME":
                    case "NOTIFICATION_TOUCH_KEY_RECENT":
                    case "NOTIFICATION_ACTIVITY_LEAVE_BY_APP":
                        Logger.printLog(Log.DEBUG, TAG, AppHelpers.newBuilderString("Touch Key: ").append(touchKeyState)
                                .append(" _ ").append(autoClickTag).append(" _ ").append(touchKeyDetail).toString());
                        break;
                    default:
                        Logger.printLog(Log.DEBUG, TAG, AppHelpers.newBuilderString("AcbExpressAd_AutoClick: ").append(autoClickTag)
                                .append("_").append(touchKeyDetail).toString());
                        break;
                }
                // Cleared so the next GONE starts with no cause; the empty value also lands in the
                // default branch.
                touchKeyState = "";
            }
            // Unsubscribes on every GONE, whether or not the log above ran.
            if (keyListenerRegistered) {
                keyEventManager.unregister(keyEventCallback);
                keyListenerRegistered = false;
            }
        } else if (visibility == VISIBLE) {
            // INVISIBLE matches neither branch, so the subscription stays as it was.
            if (!keyListenerRegistered) {
                keyEventManager.register("NOTIFICATION_TOUCH_KEY_HOME", keyEventCallback);
                keyEventManager.register("NOTIFICATION_TOUCH_KEY_RECENT", keyEventCallback);
                keyEventManager.register("NOTIFICATION_ACTIVITY_LEAVE_BY_APP", keyEventCallback);
                keyListenerRegistered = true;
            }
        }
    }

    public static class KeyEventBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the reason extra tells home from recent apps; any other or missing reason is
            // ignored.
            if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(intent.getAction())) {
                String reason = intent.getStringExtra("reason");
                if (reason == null)
                    return;
                if ("homekey".equals(reason)) {
                    keyEventManager.dispatch("NOTIFICATION_TOUCH_KEY_HOME");
                } else if ("recentapps".equals(reason)) {
                    keyEventManager.dispatch("NOTIFICATION_TOUCH_KEY_RECENT");
                }
            }
        }
    }
}
