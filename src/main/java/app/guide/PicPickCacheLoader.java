/*
 * Checks, on whatever thread runs it, whether both pictures of one PicPick item are already in
 * Glide's cache. It then builds a Type and Loaded map from the item's tag and a yes or no result.
 */
package app.guide;

import android.util.Log;

import com.bumptech.glide.Glide;
import com.camera.photoeditor.picpick.PicPickActivity;
import com.camera.photoeditor.picpick.PicPickItem;

import kotlin.Pair;

public final class PicPickCacheLoader implements Runnable {

    public final PicPickActivity listener;
    public final PicPickItem item;

    @Override
    public final void run() {
        String result;
        try {
            // Succeeds only if both pictures are already in Glide's cache
            Glide.with(listener).load(item.getLeftPicUrl()).onlyRetrieveFromCache(true).submit().get();
            // submit().get() blocks until the request ends, and a cache miss makes get throw.
            Glide.with(listener).load(item.getRightPicUrl()).onlyRetrieveFromCache(true).submit().get();
            result = "yes";
        } catch (Exception e) {
            Log.d("PicPick", "Load failed: " + item.getLeftPicUrl() + " & " + item.getRightPicUrl());
            result = "no";
        }
        String tag = item.getTag();
        kotlin.collections.MapsKt.mapOf(new Pair("Type", tag), new Pair("Loaded", result));
    }

    public PicPickCacheLoader(PicPickActivity listener, PicPickItem item) {
        this.listener = listener;
        this.item = item;
    }
}
