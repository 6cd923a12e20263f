/*
 * Error consumer for the inspiration save stream; it shows a short, centred toast saying the save
 * failed, and sets no status and logs no event.
 */
package app.editor.save;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import photo.collage.cn.R;
import io.reactivex.functions.Consumer;

public final class InspirationSaveFailureConsumer<T> implements Consumer {
    public final SaveInspirationAction action;

    public InspirationSaveFailureConsumer(SaveInspirationAction saveInspirationAction) {
        this.action = saveInspirationAction;
    }

    @Override
    public void accept(Object obj) {
        Context context = this.action.fragment.getContext();
        // When the fragment is detached the context is null, and the error is dropped without a
        // toast.
        if (context != null) {
            Toast toast = Toast.makeText(context, R.string.inspiration_picture_save_failed, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
