/*
 * Shows or hides the watermark and its floating text from a Boolean value. true makes both visible
 * and posts a runnable that starts the text animation. false hides both, resets the text's
 * vertical offset to its start value and posts a runnable that stops it. Both runnables run later
 * from the view's message queue.
 */
package app.inspiration.editor.observers;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import app.loading.StartUpTextRunnable;
import app.loading.StopUpTextRunnable;

import com.camera.photoeditor.edit.ui.inspiration.abtest.TemplateDetailEditorFragment;
import com.camera.photoeditor.widget.UpTextView;

import kotlin.jvm.internal.Intrinsics;

public final class WaterMaskObserver<T> implements Observer<T> {
    public final TemplateDetailEditorFragment fragment;

    @Override
    public void onChanged(Object obj) {
        Boolean shown = (Boolean) obj;
        // A null value throws here rather than counting as false.
        Intrinsics.checkExpressionValueIsNotNull(shown, "it");
        if (shown) {
            ImageView waterMask = this.fragment.getMBinding().waterMask;
            Intrinsics.checkExpressionValueIsNotNull(waterMask, "mBinding.waterMask");
            waterMask.setVisibility(View.VISIBLE);
            UpTextView upText = this.fragment.getMBinding().upText;
            upText.setVisibility(View.VISIBLE);
            upText.post(new StartUpTextRunnable(upText));
            return;
        }
        ImageView waterMask = this.fragment.getMBinding().waterMask;
        Intrinsics.checkExpressionValueIsNotNull(waterMask, "mBinding.waterMask");
        waterMask.setVisibility(View.GONE);
        UpTextView upText = this.fragment.getMBinding().upText;
        upText.setVisibility(View.GONE);
        // The offset is reset at once, while StopUpTextRunnable runs only when the posted message
        // is handled.
        upText.setTranslationY(upText.startTranslationY);
        upText.post(new StopUpTextRunnable(upText));
    }

    public WaterMaskObserver(TemplateDetailEditorFragment templateDetailEditorFragment) {
        this.fragment = templateDetailEditorFragment;
    }
}
