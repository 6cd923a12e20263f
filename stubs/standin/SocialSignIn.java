/*
 * Stand-in (not a real sign-in service; no Google or Facebook sign-in SDK is in the tree): it signs in
 * one local account per provider on this device, kept in its own preferences, with no network. A user
 * who cancels gets no account.
 */
package standin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class SocialSignIn {

    /** The account a provider hands back: its id, an access token and the token's expiry (ms). */
    public static final class Account {
        public final String id;
        public final String token;
        public final long expiration;

        Account(String id, String token, long expiration) {
            this.id = id;
            this.token = token;
            this.expiration = expiration;
        }
    }

    /** Set when the user closes the provider's sign-in page: the next sign-in brings no account. */
    public static volatile boolean cancelNext;

    private SocialSignIn() {
    }

    /** The device's account for provider ("google", "facebook"), or null when the user cancels. */
    public static Account signIn(Context context, String provider) {
        if (cancelNext) {
            cancelNext = false;
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("standin_social_sign_in", Context.MODE_PRIVATE);
        String id = prefs.getString(provider, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(provider, id).apply();
        }
        return new Account(id, provider + "-" + id, System.currentTimeMillis() + 60L * 24 * 3600 * 1000);
    }
}
