/*
 * Handles a failed remove by setting the view model's stepCount to the remove-error string
 * resource id; the error itself is not inspected.
 */
package app.editor.path;

import photo.collage.cn.R;

public final class RemoveErrorConsumer<T> implements io.reactivex.functions.Consumer {
    public final PathEditViewModel owner;

    public RemoveErrorConsumer(PathEditViewModel pathEditViewModel) {
            this.owner = pathEditViewModel;
    }

        @Override // io.reactivex.functions.Consumer
            public void accept(Object obj) {
        Throwable error = (Throwable) obj;
        this.owner.stepCount.setValue(Integer.valueOf(R.string.remove_error_toast));
    }
}
