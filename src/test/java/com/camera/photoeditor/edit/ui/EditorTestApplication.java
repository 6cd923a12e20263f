package com.camera.photoeditor.edit.ui;

import app.community.FlurryData;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.edit.EditActivity;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

/** The app with an injector that hands EditActivity its one injected field (the app's component is not in yet). */
public class EditorTestApplication extends PhotoApplication implements HasAndroidInjector {
    @Override
    public AndroidInjector<Object> androidInjector() {
        return instance -> {
            if (instance instanceof EditActivity) {
                ((EditActivity) instance).communityFlurryData = new FlurryData("edit_save", "my_page", false);
            }
        };
    }
}
