package app.inspiration.editor.observers;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import app.databinding.TemplateDetailBindingBase;
import app.loading.StartUpTextRunnable;
import app.loading.StopUpTextRunnable;

import com.camera.photoeditor.edit.ui.inspiration.abtest.TemplateDetailEditorFragment;
import com.camera.photoeditor.widget.UpTextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows or hides the watermark together with its animated text.
 */
public final class WaterMaskObserver<T> implements Observer<T> {
    public final TemplateDetailEditorFragment fragment;

    @Override
    public void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        // A null emission fails here, before the if unboxes it.
        Intrinsics.checkExpressionValueIsNotNull(bool, "it");
        if (bool) {
            ImageView imageView = ((TemplateDetailBindingBase) this.fragment.getMBinding()).waterMask;
            Intrinsics.checkExpressionValueIsNotNull(imageView, "mBinding.waterMask");
            // 0 is View.VISIBLE.
            imageView.setVisibility(0);
            UpTextView upTextView = ((TemplateDetailBindingBase) this.fragment.getMBinding()).upText;
            upTextView.setVisibility(0);
            // Posted so the animation starts on the UI thread after this visibility change.
            upTextView.post(new StartUpTextRunnable(upTextView));
            return;
        }
        ImageView imageView2 = ((TemplateDetailBindingBase) this.fragment.getMBinding()).waterMask;
        Intrinsics.checkExpressionValueIsNotNull(imageView2, "mBinding.waterMask");
        // 8 is View.GONE.
        imageView2.setVisibility(8);
        UpTextView upTextView2 = ((TemplateDetailBindingBase) this.fragment.getMBinding()).upText;
        upTextView2.setVisibility(8);
        // Translation is reset before stopping, so the next show starts from startTranslationY.
        upTextView2.setTranslationY(upTextView2.startTranslationY);
        upTextView2.post(new StopUpTextRunnable(upTextView2));
    }

    public WaterMaskObserver(TemplateDetailEditorFragment templateDetailEditorFragment) {
        this.fragment = templateDetailEditorFragment;
    }
}
