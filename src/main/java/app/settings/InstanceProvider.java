package app.settings;

public final class InstanceProvider implements t0.a.a {

    public static final class SingletonHolder {

        public static final InstanceProvider instance = new InstanceProvider();
    }

    /**
     * Each call returns a new SettingsViewModel; only the provider itself is shared.
     */
    @Override // t0.a.a
    public Object get() {
        return new SettingsViewModel();
    }
}
