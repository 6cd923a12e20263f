/*
 * Base class whose only member is a public SessionState named config.
 */
package app.error;

import app.session4.SessionState;

public abstract class SdkComponent {

    public SessionState config;

}
