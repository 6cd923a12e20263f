package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.post.PostIntroduceFragment;
import com.youth.banner.Banner;

/**
 * Base binding for the post introduction screen: a banner, a close, and the host fragment as a
 * bindable variable.
 */
public abstract class PostIntroduceBinding extends ViewDataBinding {

    @NonNull
    public final Banner banner;

    @NonNull
    public final TextView close;

    @Bindable
    public PostIntroduceFragment mFragment;
    public PostIntroduceFragment getFragment() { return mFragment; }

    /**
     * close, leftButton and mainButton are all TextView, so their positions must match what the
     * subclass passes.
     */
    public PostIntroduceBinding(Object _bindingComponent, View _root, int _localFieldCount, Banner banner, TextView close, TextView leftButton, TextView mainButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.close = close;
    }

    public abstract void setFragment(@Nullable PostIntroduceFragment fragment);

}
