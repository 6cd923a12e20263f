/*
 * Dialog button handler that finishes the activity hosting the portrait select fragment.
 */
package app.portrait;

import android.content.DialogInterface;

import com.camera.photoeditor.ui.portrait.PortraitSelectFragment;

/**
 * 对话框按钮的监听器，点击后结束所在的Activity
 */
public final class ExitClickListener implements DialogInterface.OnClickListener {
    public final PortraitSelectFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PortraitSelectFragment selectFragment = this.fragment;
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the button is clicked.
        selectFragment.requireActivity().finish();
    }

    public ExitClickListener(PortraitSelectFragment fragment) {
        this.fragment = fragment;
    }
}
