package net.vallara.autopilot.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a method that runs on the autopilot's serial thread (TaskExecutor.runSerial). */
@Retention(RetentionPolicy.CLASS)
public @interface SerialThread {
}
