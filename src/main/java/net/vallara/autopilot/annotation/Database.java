/*
 * Runtime-retained annotation on types carrying a required TrackType prefix, so it can be read by
 * reflection.
 */
package net.vallara.autopilot.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.config.TrackType;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Database {
    TrackType dbPrefix();
}
