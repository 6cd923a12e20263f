/*
 * Dialog button handler that passes the stored bitmap to the fragment's onPortraitResult when
 * clicked, whichever button index arrives.
 */
package app.inspiration.portrait.callbacks;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.camera.photoeditor.edit.ui.inspiration.portrait.InspirationPortraitFragment;

public final class PortraitRetryListener implements DialogInterface.OnClickListener {
    public final InspirationPortraitFragment fragment;
    public final Bitmap bitmap;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        InspirationPortraitFragment.onPortraitResult(this.fragment, this.bitmap);
    }

    public PortraitRetryListener(InspirationPortraitFragment portraitFragment, String str, Bitmap bitmap2) {
        this.fragment = portraitFragment;
        this.bitmap = bitmap2;
    }
}
