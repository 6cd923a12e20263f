/*
 * Handler that reacts only to message code 1 by calling loadData on the picture fragment, if that
 * fragment still exists. The fragment is held through a WeakReference, so queued messages do not
 * keep it alive. Any other message code gets only the base Handler behaviour.
 */
package app.template.tag;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.main.fragment.DomesticPictureFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 *  description: picture handler
 */
public final class PictureHandler extends Handler {


    /**
     *
     * @param domesticPictureFragment that reference by Handler
     */
    public PictureHandler(@NotNull DomesticPictureFragment domesticPictureFragment) {
        // The implicit no-argument Handler constructor binds this handler to the Looper of the
        // thread that creates it, and that is where handleMessage runs.
        this.fragmentRef = new WeakReference<>(domesticPictureFragment);
    }

    @Override
    public void handleMessage(@NotNull Message message) {
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "msg");
            throw null;
        } else {
            super.handleMessage(message);
            // Any other message code gets only super.handleMessage and triggers no load.
            if (message.what == 1) {
                DomesticPictureFragment fragment = fragmentRef.get();
                // After the fragment has been collected the reference returns null and the message
                // is dropped without error.
                if (fragment != null) {
                    fragment.loadData();
                }
            }

        }
    }

    @NotNull
    public final WeakReference<DomesticPictureFragment> fragmentRef;
}
