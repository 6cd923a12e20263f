/*
 * Dialog button handler that finishes the held edit activity whichever button was pressed, since
 * the which argument is ignored.
 */
package app.edit.menu;

import android.content.DialogInterface;

import com.camera.photoeditor.edit.EditActivity;

public final class ExitClickListener implements DialogInterface.OnClickListener {
    public final EditActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }

    public ExitClickListener(EditActivity activity) {
        this.activity = activity;
    }
}
