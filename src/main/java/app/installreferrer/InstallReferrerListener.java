/*
 * Callbacks for referrer setup completion, carrying an int response code, and for disconnection.
 */
package app.installreferrer;

public interface InstallReferrerListener {

    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
