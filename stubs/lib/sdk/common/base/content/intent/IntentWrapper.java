/*
 * Stand-in for the Huawei update SDK's intent wrapper (its own type, under the package the code
 * imports; the SDK is not in the tree): holds the received intent for the receiver's subclasses.
 */
package lib.sdk.common.base.content.intent;

import android.content.Intent;

public class IntentWrapper {
    public final Intent intent;

    public IntentWrapper(Intent intent) {
        this.intent = intent;
    }
}
