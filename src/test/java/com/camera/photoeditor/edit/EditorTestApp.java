package com.camera.photoeditor.edit;

import com.camera.photoeditor.PhotoApplication;

import app.community.FlurryData;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * The app with an injector for the editor screen alone (the app's Dagger component is not in the
 * build yet): EditActivity gets its one injected field, fragments need none.
 */
public class EditorTestApp extends PhotoApplication implements HasAndroidInjector {
    @Override
    public AndroidInjector<Object> androidInjector() {
        return instance -> {
            if (instance instanceof EditActivity) {
                ((EditActivity) instance).communityFlurryData = new FlurryData("edit_save", "my_page", false);
            }
        };
    }
}
