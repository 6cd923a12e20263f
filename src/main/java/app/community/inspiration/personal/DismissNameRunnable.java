/*
 * Runnable that closes the change-name fragment when run. This lets the dismissal be posted to a
 * view or handler to happen later instead of at once.
 */
package app.community.inspiration.personal;

import com.camera.photoeditor.community.inspiration.personal.PersonalChangeNameFragment;

public final class DismissNameRunnable implements Runnable {
    public final PersonalChangeNameFragment fragment;

    public DismissNameRunnable(PersonalChangeNameFragment personalChangeNameFragment) {
        this.fragment = personalChangeNameFragment;
    }

    @Override
    public final void run() {
        this.fragment.dismiss();
    }
}
