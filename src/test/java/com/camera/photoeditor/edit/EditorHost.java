package com.camera.photoeditor.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.edit.menu.effect.MenuType;

import com.camera.photoeditor.edit.ui.home.HomeEditorFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Opens a photo in the editor with a tool chosen, as the app's launcher does, and finds the tool screen. */
public final class EditorHost {
    public final EditActivity activity;
    public final ActivityController<EditActivity> controller;

    private EditorHost(ActivityController<EditActivity> controller) {
        this.activity = controller.get();
        this.controller = controller;
    }

    public static EditorHost open(Bitmap photo, MenuType tool) throws Exception {
        EditorHost host = start(photo);
        // The menu's route for the tool, as a tap on its menu item takes it.
        HomeEditorFragment home = host.tool(HomeEditorFragment.class);
        NavHostFragment.findNavController(home).navigate(home.getDestinationId(tool));
        return host;
    }

    /** The editor on a plain grey 200x200 photo, on the given tool. */
    public static EditorHost openOnGrey(MenuType tool) throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        return open(photo, tool);
    }

    /** The editor with the photo open on its tool menu. */
    public static EditorHost start(Bitmap photo) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return start(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("FilePath", file.getAbsolutePath())
                .putExtra("EditFrom", "album")
                .putExtra("FlurryFrom", "album"));
    }

    /** The editor started by the intent the app made for it. */
    public static EditorHost start(Intent intent) throws Exception {
        forgetFileProviderRoots();
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        EditorHost host = new EditorHost(controller);
        host.idle(() -> host.activity.getSupportFragmentManager().getFragments().size() > 0);
        forgetFileProviderRoots();
        return host;
    }

    /**
     * FileProvider keeps each authority's roots in a static map: those of one test's data directory
     * are dropped before and after the photo is opened, as a fresh process would have none.
     */
    private static void forgetFileProviderRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** A finger put down on the view at the first point, moved through the others in small steps, and lifted. */
    public static void drag(View view, float... xy) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            int steps = (int) Math.max(1, Math.hypot(xy[i] - xy[i - 2], xy[i + 1] - xy[i - 1]));
            for (int s = 1; s <= steps; s++) {
                float x = xy[i - 2] + (xy[i] - xy[i - 2]) * s / steps, y = xy[i - 1] + (xy[i + 1] - xy[i - 1]) * s / steps;
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /** The item at the position where the row shows it, once the device's frames have laid the row out. */
    public static View shown(RecyclerView row, int position) {
        for (int i = 0; i < 200 && row.findViewHolderForAdapterPosition(position) == null; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        RecyclerView.ViewHolder shown = row.findViewHolderForAdapterPosition(position);
        if (shown == null) throw new AssertionError("the row shows no item " + position + " of " + row.getAdapter().getItemCount());
        return shown.itemView;
    }

    public interface Condition {
        boolean met();
    }

    public void idle(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.met(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T tool(Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        idle(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof NavHostFragment) {
                    for (Fragment shown : f.getChildFragmentManager().getFragments()) {
                        if (type.isInstance(shown)) found[0] = shown;
                    }
                }
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            StringBuilder shown = new StringBuilder("load status " + activity.viewModel.getLoadStatus().getValue() + ", shown:");
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                shown.append(' ').append(f);
                for (Fragment c : f.getChildFragmentManager().getFragments()) shown.append(" > ").append(c);
            }
            throw new AssertionError(shown.toString());
        }
        return (T) found[0];
    }
}
