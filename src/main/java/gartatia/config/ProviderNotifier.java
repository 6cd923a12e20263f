/*
 * Gives RemoteConfigLoader access to AcbAdConfigProvider. After a download, the loader casts its
 * listener to this type and notifies the provider's content URI.
 */
package gartatia.config;

import net.vallara.gartatia.config.AcbAdConfigProvider;

public class ProviderNotifier implements RemoteConfigLoader.Notifier {
    public final AcbAdConfigProvider provider;

    public ProviderNotifier(AcbAdConfigProvider provider) {
        this.provider = provider;
    }
}
