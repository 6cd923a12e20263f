/*
 * Type annotation kept in class files but not visible to reflection, giving an init priority that
 * defaults to LEVEL_B and a scope that defaults to SHARED.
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
public @interface Model {
    PriorityLevel initPriority() default PriorityLevel.LEVEL_B;
    ProcessMode scope() default ProcessMode.SHARED;
}
