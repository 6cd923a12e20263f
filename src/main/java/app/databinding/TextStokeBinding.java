/*
 * Abstract data-binding base that passes the component, root and field count to ViewDataBinding
 * and holds a TextStokeView button, a LinearLayout, a ProgressBar and count and title text views
 * as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.community.widget.TextStokeView;

public abstract class TextStokeBinding extends ViewDataBinding {

    @NonNull
    public final TextStokeView btnBuy;
    @NonNull
    public final LinearLayout layoutFinish;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvTitle;

    /**
     * Views are positional; tvCount and tvTitle are both TextViews, so swapping them would still
     * compile.
     */
    public TextStokeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextStokeView btnBuy,
                            LinearLayout layoutFinish, ProgressBar progressBar, TextView tvCount, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBuy = btnBuy;
        this.layoutFinish = layoutFinish;
        this.progressBar = progressBar;
        this.tvCount = tvCount;
        this.tvTitle = tvTitle;
    }
}
