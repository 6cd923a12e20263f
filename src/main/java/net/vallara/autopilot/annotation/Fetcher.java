package net.vallara.autopilot.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a processor factory with the CALL_* method it answers and the extras it reads. */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface Fetcher {
    String methodName();

    String[] extraNames() default {};
}
