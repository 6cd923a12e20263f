/*
 * Describes a bound layout whose only stored view is a LollipopFixedWebView, kept after forwarding
 * the binding component, root and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.LollipopFixedWebView;

public abstract class WebViewBinding extends ViewDataBinding {
  @NonNull
  public final LollipopFixedWebView webView;

  public WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LollipopFixedWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }
}
