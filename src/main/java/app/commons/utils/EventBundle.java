package app.commons.utils;

import android.os.Bundle;

/** The values that go with a notification. */
public class EventBundle {
    public final Bundle bundle = new Bundle();
}
