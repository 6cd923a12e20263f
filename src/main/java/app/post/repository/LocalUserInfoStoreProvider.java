/*
 * Supplies UserInfoStore as a new LocalUserInfoStore on each get() call; the nested holder keeps
 * one shared provider instance.
 */
package app.post.repository;

import javax.inject.Provider;

public final class LocalUserInfoStoreProvider implements Provider<UserInfoStore> {

    public static final class InstanceHolder {
        public static final LocalUserInfoStoreProvider INSTANCE = new LocalUserInfoStoreProvider();
    }

    @Override // javax.inject.Provider
    public UserInfoStore get() {
        return new LocalUserInfoStore();
    }
}
