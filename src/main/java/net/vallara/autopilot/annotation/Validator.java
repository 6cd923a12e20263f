package net.vallara.autopilot.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a topic-case validator (an EventFilter that FilterManager runs on fetched cases).
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface Validator {
}
