/*
 * Listener contract whose single hook reports that no ad could be supplied.
 */
package app.ads.core;

public interface AdCallback {
  void onAdUnavailable();
}
