/*
 * Abstract config-listening service module that looks up an app event's metadata by name and may
 * return null.
 */
package app.eventmeta.model;

import androidx.annotation.Nullable;

import app.service.ServiceModule;
import app.config.update.ConfigListener;

/**
 * category : 存储来自remote config的事件类型
 */

public abstract class EventMetaModelBase extends ServiceModule implements ConfigListener {
    public abstract @Nullable EventMeta getAppEventMeta(String appEventName);
}
