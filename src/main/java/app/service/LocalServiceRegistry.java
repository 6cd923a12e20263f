/*
 * Per-account registry built by ServiceManager.addAccount, with the root registry as its provider.
 * Lookups check this registry's own services and modules first, then the parent's. A type found in
 * neither is reported through AssertionHelper.fail, and the lookup returns null. persistLaunchInfo
 * records launch versions in the account's CacheInfo preferences.
 */
package app.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.autopilot.cache.CacheInfo;
import app.autopilot.cache.PrefsCacheInfo;
import app.autopilot.cache.prefs.PrefsCache;
import app.autopilot.util.AppVersionUtils;
import app.autopilot.util.AssertionHelper;

public class LocalServiceRegistry extends ServiceRegistry {

    @Override
    @Nullable
    public <T extends Service2> T getService(@NonNull Class<T> clazz) {
        // getService2 also creates a pending lazy service on its first lookup.
        T service = getService2(clazz);
        if (service == null) {
            // Falls back to the shared registry, for example for ConfigStore, which only the
            // isolated level S list registers.
            service = provider.getService(clazz);
        }
        if (service == null) {
            // The failure is reported, but null is still returned to the caller.
            AssertionHelper.fail(context, clazz.getSimpleName() + " not exist!", null);
        }
        return service;
    }

    @Override
    @Nullable
    public <T extends ServiceModule> T getModule(@NonNull Class<T> clazz) {
        T module = getModule2(clazz);
        if (module == null) {
            module = provider.getModule(clazz);
        }
        if (module == null) {
            AssertionHelper.fail(context, clazz.getSimpleName() + " not exist!", null);
        }
        return module;
    }

    @Override
    public final boolean isIsolated() {
        // False makes registerClasses and registerLevel pick the per-account class lists, for
        // example CacheInfo at level S.
        return false;
    }

    @Override
    public boolean persistLaunchInfo() {
        // Returns false when CacheInfo is missing. The casts below assume the editor is a
        // PrefsCacheEditor backed by PrefsCache.PrefsEditorImpl, as PrefsCacheInfo provides.
        CacheInfo cacheInfo = getService(CacheInfo.class);
        if (cacheInfo == null) {
            return false;
        }

        CacheInfo.CacheEditor cacheEditor = cacheInfo.getEditor();
        // Records the first-login version only on the first launch; later launches keep the stored
        // value.
        if (cacheInfo.isFirstLaunch()) {
            String sdkVersionOfFirstLogin = AppVersionUtils.getMetaVersion(context);
            ((PrefsCache.PrefsEditorImpl) ((PrefsCacheInfo.EditorImpl) cacheEditor).prefsEditor).editor
                    .putString("prefs_key_sdk_version_of_first_login", sdkVersionOfFirstLogin);
        }

        // Written on every launch, so it always holds the version of the latest launch.
        String isolatedSdkVersionOfLastLaunch = AppVersionUtils.getMetaVersion(context);
        PrefsCacheInfo.EditorImpl prefsCacheEditor = (PrefsCacheInfo.EditorImpl) cacheEditor;
        ((PrefsCache.PrefsEditorImpl) prefsCacheEditor.prefsEditor).editor
                .putString("prefs_key_isolated_sdk_version_of_last_launch", isolatedSdkVersionOfLastLaunch);

        int appVersionCodeOfLastLaunch = AppVersionUtils.getVersionCode(context);
        ((PrefsCache.PrefsEditorImpl) prefsCacheEditor.prefsEditor).editor
                .putInt("prefs_key_last_app_version_code", appVersionCodeOfLastLaunch);

        ((PrefsCacheInfo.EditorImpl) cacheEditor).apply();
        // Returns true once the edits have been applied.
        return true;
    }

}
