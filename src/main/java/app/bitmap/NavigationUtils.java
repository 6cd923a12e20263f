/*
 * Navigation helpers that keep navigation errors from crashing the caller. Each routeToEditor
 * overload forwards to a $default method, whose bitmask nulls out arguments that were not given
 * before NavController.navigate is called. IllegalArgumentException from navigate is logged and
 * swallowed. navigateUp2 does the same for going back, and getStringRes reads strings through the
 * application instance.
 */
package app.bitmap;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.NavOptionsBuilderKt;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentKt;

import com.camera.photoeditor.PhotoApplication;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationUtils {

    /**
     * Bits 4 and 8 of defaultsMask null out bundle and navOptions; extras is always ignored and
     * null is passed.
     */
    public static void routeToEditorFromActivity(Activity activity, NavController navController, int destinationId) {
        // 28 = 4 + 8 + 16; bit 16 would be the extras bit, which changes nothing because extras is
        // always passed as null.
        routeToEditorFromActivity$default(activity, navController, destinationId, null, null, null, 28);
    }

    public static void routeToEditorFromActivity(Activity activity, NavController navController, int destinationId, Bundle bundle) {
        // 24 = 8 + 16 keeps the caller's bundle but still clears navOptions.
        routeToEditorFromActivity$default(activity, navController, destinationId, bundle, null, null, 24);
    }

    /**
     * The activity argument is not used; navigation goes only through the given controller.
     */
    public static void routeToEditorFromActivity$default(Activity activity, NavController navController, int destinationId, Bundle bundle, NavOptions navOptions, Navigator.Extras extras, int defaultsMask) {
        try {
            // navigate throws IllegalArgumentException when the destination can't be reached from
            // the current graph position. That case is logged under "MainActivity" and the call
            // does nothing.
            navController.navigate(destinationId, (defaultsMask & 4) != 0 ? null : bundle, (defaultsMask & 8) != 0 ? null : navOptions, null);
        } catch (IllegalArgumentException e) {
            StringBuilder builder = new StringBuilder("routeToEditor: ");
            builder.append(e.getMessage());
            Log.e("MainActivity", builder.toString());
        }
    }
    /**
     * Built once at class load, with slide animations from NavOptionsInitializer. The overloads
     * here all pass null navOptions, so applying these animations means calling a $default method
     * directly with this value and a mask that keeps it.
     */
    @NotNull
    public static final NavOptions defaultNavOptions = NavOptionsBuilderKt.navOptions(NavOptionsInitializer.instance);

    public static final void navigateUp2(@NotNull Fragment fragment) {
        // A null fragment makes the intrinsic throw before any navigation is tried.
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(null, "$this$navigateUp");
            throw null;
        }
        try {
            FragmentKt.findNavController(fragment).navigateUp();
        } catch (IllegalArgumentException e) {
            StringBuilder builder = new StringBuilder("fragment navigateUp: ");
            builder.append(e.getMessage());
            Log.e("Fragment", builder.toString());
        } catch (IllegalStateException e) {
            StringBuilder builder = new StringBuilder("fragment navigateUp: ");
            builder.append(e.getMessage());
            Log.e("Fragment", builder.toString());
        }
    }

    public static void routeToEditor(Fragment fragment, int destinationId) {
        // 14 = 2 + 4 + 8: bundle and navOptions become null, and bit 8 covers extras, which is
        // always null anyway.
        routeToEditor$default(fragment, destinationId, null, null, null, 14);
    }

    public static void routeToEditor(Fragment fragment, int destinationId, Bundle bundle) {
        // 12 = 4 + 8 keeps the bundle and clears navOptions.
        routeToEditor$default(fragment, destinationId, bundle, null, null, 12);
    }

    public static void routeToEditor$default(Fragment fragment, int destinationId, Bundle bundle, NavOptions navOptions, Navigator.Extras extras, int defaultsMask) {
        // The bits here sit one position lower than in routeToEditorFromActivity$default: 2 clears
        // the bundle and 4 clears navOptions.
        Bundle args = (defaultsMask & 2) != 0 ? null : bundle;
        navOptions = (defaultsMask & 4) != 0 ? null : navOptions;
        // The null check runs after the mask is applied; a null fragment still throws before
        // navigating.
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(null, "$this$routeToEditor");
            throw null;
        }
        try {
            FragmentKt.findNavController(fragment).navigate(destinationId, args, navOptions, null);
        } catch (IllegalArgumentException e) {
            StringBuilder builder = new StringBuilder("routeToEditor: ");
            builder.append(e.getMessage());
            Log.e("Fragment", builder.toString());
        }
    }

    @NotNull
    public static final String getStringRes(@StringRes int resId) {
        PhotoApplication photoApplication = PhotoApplication.instance;
        // Resolves through the application instance, so it works without an Activity or Fragment
        // at hand.
        String string = PhotoApplication.getInstance().getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, "PhotoApplication.instance.getString(str)");
        return string;
    }
}
