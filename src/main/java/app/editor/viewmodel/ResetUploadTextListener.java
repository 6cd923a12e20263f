/*
 * Click handler for the upload-failure dialog's button: it sets the fragment's save-post label to
 * the re-upload text, ignoring which dialog or button fired.
 */
package app.editor.viewmodel;

import android.content.DialogInterface;
import android.widget.TextView;

import com.camera.photoeditor.edit.ui.preview.PostEditPreviewFragment;

import app.databinding.PostEditPreviewBinding;

import photo.collage.cn.R;

/**
 * Reset the save post button text.
 */
public final class ResetUploadTextListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The fragment's binding must be a PostEditPreviewBinding, or this cast throws
        // ClassCastException.
        TextView label = ((PostEditPreviewBinding) fragment.getBinding()).label;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(label, "mBinding.tvSavePost");
        label.setText(fragment.getString(R.string.text_re_upload_the_post));
    }

    public ResetUploadTextListener(PostEditPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public final PostEditPreviewFragment fragment;
}
