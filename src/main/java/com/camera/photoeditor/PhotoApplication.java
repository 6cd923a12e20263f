package com.camera.photoeditor;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;

import com.camera.photoeditor.repository.WorkManagerInitializer;
import com.tencent.mmkv.MMKV;
import com.tormerio.app.framework.HSApplication;

import app.di.AppComponent;
import app.di.RepositoryModule;
import app.push.PushScheduler;
import app.tracker.ActivityLogger;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import net.vallara.AcbAds;
import photo.collage.cn.R;

/**
 * The app's Application. Callers reach it through {@link #instance} / {@link #getInstance()} and
 * build resource URLs on {@link #resourceBaseUrl}.
 */
public class PhotoApplication extends HSApplication implements HasAndroidInjector, Configuration.Provider {
    public static PhotoApplication instance;

    /**
     * Base of the resource server (/res/ProductData/..., /res/PicpickWebp/..., /res/inspiration/...):
     * the string resource resource_base_url, or the system property "resource.base.url" when set.
     */
    public static String resourceBaseUrl;

    /** The app's object graph; its injector fills the screens' and the work initializer's fields. */
    public AppComponent appComponent;

    public static PhotoApplication getInstance() {
        return instance;
    }

    public static String getFilesPath() {
        return instance.getFilesDir().getAbsolutePath();
    }

    @Override
    public void attachBaseContext(Context base) {
        instance = this;
        super.attachBaseContext(base);
        // Content providers (WorkManagerInitializer) are created and injected before onCreate runs.
        appComponent = new AppComponent(new RepositoryModule(), this, null);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return appComponent.androidInjector();
    }

    /**
     * WorkManager's configuration when it starts on first use (where WorkManagerInitializer has not
     * run): the same worker factory the component gives that initializer.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        WorkManagerInitializer initializer = new WorkManagerInitializer();
        androidInjector().inject(initializer);
        return new Configuration.Builder().setWorkerFactory(initializer.workerFactory).build();
    }

    @Override
    public void onCreate() {
        // MMKV stores are opened from static initializers (DialogPrefs and others), so it is set up
        // before anything else runs.
        MMKV.initialize(this);
        resourceBaseUrl = System.getProperty("resource.base.url", getString(R.string.resource_base_url));
        super.onCreate();
        // ActivityRegistry is filled by ActivityLogger; AppLifecycle, observing the whole process,
        // reads it to relaunch the splash when the app returns to the foreground.
        registerActivityLifecycleCallbacks(new ActivityLogger());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycle());
        // The ad framework starts here (AcbAds runs AdsInitTask), before the splash screen loads its
        // ad; the remote config starts through its content provider (RemoteConfigs).
        AcbAds.getInstance();
        // The local notifications' schedule (daily, one-time and PicPick pushes) is rebuilt on each start.
        PushScheduler.instance.run();
    }
}
