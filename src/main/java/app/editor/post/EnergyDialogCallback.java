/*
 * Implements PostEnergyDialog.ActionListener with an onVoteCompleted that does nothing.
 */
package app.editor.post;

import com.camera.photoeditor.edit.ui.post.dialog.PostEnergyDialog;

public final class EnergyDialogCallback implements PostEnergyDialog.ActionListener {
    @Override
    public void onVoteCompleted() {
    }
}
