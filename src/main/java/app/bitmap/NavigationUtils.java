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
     * Bits 4 and 8 of i2 null out bundle and navOptions; extras is always ignored and null is
     * passed.
     */
    public static void routeToEditorFromActivity(Activity activity, NavController navController, int i) {
        routeToEditorFromActivity$default(activity, navController, i, null, null, null, 28);
    }

    public static void routeToEditorFromActivity(Activity activity, NavController navController, int i, Bundle bundle) {
        routeToEditorFromActivity$default(activity, navController, i, bundle, null, null, 24);
    }

    public static void routeToEditorFromActivity$default(Activity activity, NavController navController, int i, Bundle bundle, NavOptions navOptions, Navigator.Extras extras, int i2) {
        try {
            navController.navigate(i, (i2 & 4) != 0 ? null : bundle, (i2 & 8) != 0 ? null : navOptions, null);
        } catch (IllegalArgumentException e) {
            StringBuilder builder = new StringBuilder("routeToEditor: ");
            builder.append(e.getMessage());
            Log.e("MainActivity", builder.toString());
        }
    }
    @NotNull
    public static final NavOptions defaultNavOptions = NavOptionsBuilderKt.navOptions(NavOptionsInitializer.instance);

    public static final void navigateUp2(@NotNull Fragment fragment) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(null, "$this$navigateUp");
            throw null;
        }
        // Both exceptions are logged and swallowed; IllegalStateException covers a fragment with
        // no NavController.
        try {
            FragmentKt.findNavController(fragment).navigateUp();
        } catch (IllegalArgumentException e) {
            StringBuilder builder = new StringBuilder("fragment navigateUp: ");
            builder.append(e.getMessage());
            Log.e("Fragment", builder.toString());
        } catch (IllegalStateException e2) {
            StringBuilder builder2 = new StringBuilder("fragment navigateUp: ");
            builder2.append(e2.getMessage());
            Log.e("Fragment", builder2.toString());
        }
    }

    public static void routeToEditor(Fragment fragment, int i) {
        routeToEditor$default(fragment, i, null, null, null, 14);
    }

    public static void routeToEditor(Fragment fragment, int i, Bundle bundle) {
        routeToEditor$default(fragment, i, bundle, null, null, 12);
    }

    public static void routeToEditor$default(Fragment fragment, int i, Bundle bundle, NavOptions navOptions, Navigator.Extras extras, int i2) {
        // Here bit 2 nulls the bundle and bit 4 the navOptions, unlike the Activity variant, which
        // uses 4 and 8.
        Bundle bundle2 = (i2 & 2) != 0 ? null : bundle;
        navOptions = (i2 & 4) != 0 ? null : navOptions;
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(null, "$this$routeToEditor");
            throw null;
        }
        try {
            FragmentKt.findNavController(fragment).navigate(i, bundle2, navOptions, null);
        } catch (IllegalArgumentException e) {
            StringBuilder builder = new StringBuilder("routeToEditor: ");
            builder.append(e.getMessage());
            Log.e("Fragment", builder.toString());
        }
    }

    @NotNull
    public static final String getStringRes(@StringRes int i) {
        // Resolved through the application instance, so no fragment or activity context is needed.
        PhotoApplication photoApplication = PhotoApplication.instance;
        String string = PhotoApplication.getInstance().getString(i);
        Intrinsics.checkNotNullExpressionValue(string, "PhotoApplication.instance.getString(str)");
        return string;
    }
}
