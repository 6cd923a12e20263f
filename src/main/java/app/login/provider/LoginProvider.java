/*
 * Defines a closed set of login providers, each a singleton subclass that hands a fixed provider
 * name to the shared constructor, which keeps it in a final field for callers to read.
 */
package app.login.provider;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public abstract class LoginProvider {
    @NotNull
    public final String providerName;

    /**
     * The marker argument is ignored, and each subclass passes null for it.
     */
    public LoginProvider(String providerName, DefaultConstructorMarker marker) {
        this.providerName = providerName;
    }

    public static final class FacebookProvider extends LoginProvider {
        public static final LoginProvider.FacebookProvider INSTANCE = new LoginProvider.FacebookProvider();

        public FacebookProvider() {
            super("facebook", null);
        }
    }

    public static final class GoogleProvider extends LoginProvider {
        public static final LoginProvider.GoogleProvider INSTANCE = new LoginProvider.GoogleProvider();

        public GoogleProvider() {
            super("google", null);
        }
    }
}
