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
        this.fragment.tagAdapter.X(localList);
        this.fragment.tagAdapter.i(1);
        this.fragment.tagAdapter.a(0);
        this.fragment.tagAdapter.l(new InspirationItemClickListener(this));
    }
}
