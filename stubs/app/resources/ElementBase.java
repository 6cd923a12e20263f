// Stand-in for the update SDK's resource helper (renamed app.resources): looks up a resource id of the host app
// by name. No registry serves the SDK; only the members the project calls.
package app.resources;

import android.content.Context;

public class ElementBase {

    /** The id of the app's string resource with this name, or 0 when there is none. */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
