package app.editor.path;

import photo.collage.cn.R;

public final class RemoveErrorConsumer<T> implements q0.a.q.b {
    public final PathEditViewModel owner;

    public RemoveErrorConsumer(PathEditViewModel pathEditViewModel) {
            this.owner = pathEditViewModel;
    }

        @Override // q0.a.q.b
            public void accept(Object obj) {
        Throwable error = (Throwable) obj;
        // Every error becomes the same toast id. The throwable is neither logged nor rethrown.
        this.owner.stepCount.setValue(Integer.valueOf((int) R.string.remove_error_toast));
    }
}
