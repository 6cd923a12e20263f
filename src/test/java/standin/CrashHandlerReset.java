package standin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire listener: each test starts with no JVM-wide uncaught-exception handler, as a fresh process would.
 * The analytics SDK installs its crash handler there at every app start and chains the one before it, so without
 * this reset a test's uncaught exception also runs handlers of earlier tests' sandboxes, which Robolectric may
 * have closed by then.
 */
public class CrashHandlerReset extends RunListener {
    @Override
    public void testStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
