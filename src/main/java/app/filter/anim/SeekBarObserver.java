/*
 * Observer that reacts to a newly selected FilterItem by showing the seek bar. It loads the item's
 * LUT URI into the fragment's filter at full intensity, moves the bar to 100 to match, and then
 * asks the GL image view to render and wait.
 */
package app.filter.anim;

import android.view.View;

import androidx.lifecycle.Observer;

import app.databinding.GLZoomFilterBinding;
import app.edit.adapter.FilterItem;

import com.camera.photoeditor.edit.opengl.GLImageView;
import com.camera.photoeditor.edit.ui.filter.FilterEditorListFragment;

public final class SeekBarObserver<T> implements Observer<FilterItem>
{
    public final FilterEditorListFragment fragment;

    public SeekBarObserver(FilterEditorListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(FilterItem t)
    {
        final FilterItem filterItem = (FilterItem)t;
        final View seekBar = ((GLZoomFilterBinding) fragment.getBinding()).seekBar;
        seekBar.setVisibility(View.VISIBLE);

        fragment.getFilter().setPath(filterItem.filterInfo.getLutUri().toString());
        // Intensity 1.0 and progress 100 are set together, so the bar starts at the filter's full
        // strength.
        fragment.getFilter().setIntensity(1.0F);
        ((GLZoomFilterBinding) fragment.getBinding()).seekBar.setProgress(100);
        // Rendering is requested last, so the frame uses the new LUT path and intensity.
        GLImageView.Companion.requestRenderAndWait(((GLZoomFilterBinding) fragment.getBinding()).showImg);
    }
}
