/*
 * Source-retained annotation with no members, discarded at compile time and absent at runtime.
 */
package net.vallara.autopilot.core.serviceManager.service.isolated.configUpdate.remoteConfigUpdate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ConfigFetchInfoHelper$ReportUserProperty {
}
