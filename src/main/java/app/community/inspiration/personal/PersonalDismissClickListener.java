/*
 * Dialog button listener that closes the change-name fragment on any click, whichever button it is
 * attached to.
 */
package app.community.inspiration.personal;

import android.content.DialogInterface;

import com.camera.photoeditor.community.inspiration.personal.PersonalChangeNameFragment;

public final class PersonalDismissClickListener implements DialogInterface.OnClickListener {
    public final PersonalChangeNameFragment fragment;

    public PersonalDismissClickListener(PersonalChangeNameFragment personalChangeNameFragment, String str) {
        this.fragment = personalChangeNameFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.dismiss();
    }
}
