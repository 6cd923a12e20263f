/*
 * Holds the Bundle passed to its constructor in a public final field.
 */
package app.installreferrer;

import android.os.Bundle;

public class InstallReferrerResult {

    public final Bundle bundle;

    public InstallReferrerResult(Bundle bundle) {
        this.bundle = bundle;
    }

}
