/*
 * Read-only view of a patch image: its bitmap, its overall size and the four edges of its content
 * area.
 */
package app.edit.frame;

import android.graphics.Bitmap;

import org.jetbrains.annotations.Nullable;

public interface PatchSource {
   float getContentTop();

   float getContentLeft();

   @Nullable
   Bitmap getBitmap();

   float getContentRight();

   float getContentBottom();

   float getWidth();

   float getHeight();
}
