/*
 * Class-file-retained type annotation shaped like Model, except its init priority defaults to
 * LEVEL_LAZY; scope still defaults to SHARED.
 */
package net.vallara.autopilot.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.config.PriorityLevel;
import app.config.ProcessMode;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface Service {
    PriorityLevel initPriority() default PriorityLevel.LEVEL_LAZY;
    ProcessMode scope() default ProcessMode.SHARED;
}
