/*
 * Loads each new tag list into the fragment's tag adapter, switches the adapter to mode 1, selects
 * the first entry and attaches an InspirationItemClickListener built from this observer. Each
 * emission repeats all four steps in that order.
 */
package app.editor.inspiration;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.ui.inspiration.InspirationEditorFragment;

import java.util.List;

public final class ListObserver<T> implements Observer<List> {
    public final InspirationEditorFragment fragment;

    public ListObserver(InspirationEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List localList) {
        this.fragment.tagAdapter.updateDataSet(localList);
        this.fragment.tagAdapter.setMode(1);
        this.fragment.tagAdapter.toggleSelection(0);
        this.fragment.tagAdapter.addListener(new InspirationItemClickListener(this));
    }
}
