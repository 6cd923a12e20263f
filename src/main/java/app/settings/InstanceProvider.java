/*
 * Provider that builds a new SettingsViewModel on every get call; SingletonHolder holds one shared
 * provider, created the first time the holder class is used.
 */
package app.settings;

public final class InstanceProvider implements javax.inject.Provider {

    public static final class SingletonHolder {

        public static final InstanceProvider instance = new InstanceProvider();
    }

    @Override // javax.inject.Provider
    public Object get() {
        return new SettingsViewModel();
    }
}
