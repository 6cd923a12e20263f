/*
 * Four download dialog states: Pending, Downloading, Succeeded and Failed. Each is stateless and
 * has a shared INSTANCE that can be reused instead of creating new objects.
 */
package app.dialog;

public abstract class DialogState {

    public static final class Pending extends DialogState {
        public static final Pending INSTANCE = new Pending();

        public Pending() {
            super(null);
        }
    }

    public static final class Downloading extends DialogState {
        public static final Downloading INSTANCE = new Downloading();

        public Downloading() {
            super(null);
        }
    }

    public static final class Succeeded extends DialogState {
        public static final Succeeded INSTANCE = new Succeeded();

        public Succeeded() {
            super(null);
        }
    }

    public static final class Failed extends DialogState {
        public static final Failed INSTANCE = new Failed();

        public Failed() {
            super(null);
        }
    }

    /**
     * Takes a Kotlin DefaultConstructorMarker, which every subclass passes as null; the parameter
     * is ignored.
     */
    public DialogState(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }
}
