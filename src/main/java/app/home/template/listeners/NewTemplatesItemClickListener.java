/*
 * Handles taps on the home feature shortcuts. It looks up the tapped FeatureAdapterItem and picks
 * an action from the ordinal of its feature type. The actions open photo picking for edit, collage
 * or beauty, open the camera with a per-feature source key, or start PostEditActivity. Most
 * branches log their own click event before launching. Each tap on an item that has a feature then
 * logs homepage_click, unless a launch throws because the fragment has no activity or context.
 */
package app.home.template.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics.event.EventTracker;
import app.edit.menu.effect.MenuType;
import app.home.template.FeatureAdapterItem;
import app.home.template.TemplateFeatureDataItem;

import com.camera.photoeditor.camera.CameraActivity;
import com.camera.photoeditor.edit.ui.post.PostEditActivity;
import com.camera.photoeditor.ui.home.template.TemplatesNewFragment;
import com.camera.photoeditor.ui.main.PhotoPickActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class NewTemplatesItemClickListener implements eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener {
    public final TemplatesNewFragment fragment;

    @Override
    public boolean onItemClick(@Nullable View view, int position) {
        FeatureAdapterItem featureAdapterItem = this.fragment.featureAdapter.getItem(position);
        // A position with no item, or an item without a feature, launches nothing, and the tap is
        // still reported as handled.
        if (featureAdapterItem != null) {
            TemplateFeatureDataItem templateFeatureDataItem = featureAdapterItem.feature;
            if (templateFeatureDataItem != null) {
                // Features are matched by the declaration order of their type.
                switch (templateFeatureDataItem.type.ordinal()) {
                    // Ordinal 0 is general editing, opened through photo picking in edit mode.
                    case 0:
                        EventTracker.instance.trackEvent("home_edit_click", kotlin.collections.MapsKt.emptyMap());
                        FragmentActivity activity = this.fragment.getActivity();
                        if (activity != null) {
                            PhotoPickActivity.launch(activity, "edit", "home edit");
                            break;
                        }
                        // With no activity, Intrinsics.throwNpe throws, so the throw null after it
                        // is never reached.
                        Intrinsics.throwNpe();
                        throw null;
                    // Ordinal 1 opens the camera with the home camera source and logs the camera
                    // click event.
                    case 1:
                        EventTracker.instance.trackEvent("home_camera_click", kotlin.collections.MapsKt.emptyMap());
                        Context context = this.fragment.getContext();
                        if (context != null) {
                            CameraActivity.Launcher.start$default(CameraActivity.COMPANION, context, "home camera", false, 4);
                            break;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    // Ordinal 2 opens photo picking in collage mode; unlike the other launching
                    // branches, it logs no click event of its own.
                    case 2:
                        FragmentActivity activity2 = this.fragment.getActivity();
                        if (activity2 != null) {
                            PhotoPickActivity.launch(activity2, "collage", "home collage");
                            break;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    // Ordinal 3 reuses the edit picker and its home_edit_click event but opens on
                    // the MENU_BEAUTY menu.
                    case 3:
                        EventTracker.instance.trackEvent("home_edit_click", kotlin.collections.MapsKt.emptyMap());
                        FragmentActivity activity3 = this.fragment.getActivity();
                        if (activity3 != null) {
                            PhotoPickActivity.launch(activity3, "edit", "home edit", MenuType.MENU_BEAUTY);
                            break;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    // Ordinals 4 and 5 share the camera event and launch path and differ only in
                    // the source key passed to the camera.
                    case 4:
                        EventTracker.instance.trackEvent("home_camera_click", kotlin.collections.MapsKt.emptyMap());
                        Context context2 = this.fragment.getContext();
                        if (context2 != null) {
                            CameraActivity.Launcher.start$default(CameraActivity.COMPANION, context2, "key_home_filter", false, 4);
                            break;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    case 5:
                        EventTracker.instance.trackEvent("home_camera_click", kotlin.collections.MapsKt.emptyMap());
                        Context context3 = this.fragment.getContext();
                        if (context3 != null) {
                            CameraActivity.Launcher.start$default(CameraActivity.COMPANION, context3, "key_home_live_sticker", false, 4);
                            break;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    // Ordinal 6 starts PostEditActivity directly, with a key_from extra set to
                    // picrate.
                    case 6:
                        Activity activity4 = this.fragment.getActivity();
                        if (activity4 != null) {
                            Intent intent = new Intent(activity4, PostEditActivity.class);
                            intent.putExtra("key_from", "picrate");
                            activity4.startActivity(intent);
                            break;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    // Any other ordinal launches nothing but still reaches the homepage_click
                    // event below.
                    default:
                        break;
                }
                EventTracker.instance.trackEvent("homepage_click", kotlin.collections.MapsKt.emptyMap());
            }
        }
        // Every tap is reported as handled, whether or not anything was launched.
        return true;
    }

    public NewTemplatesItemClickListener(TemplatesNewFragment templatesNewFragment) {
        this.fragment = templatesNewFragment;
    }
}
