/*
 * Shows or hides a floating portrait preview on the cutout screen as results arrive. The first
 * type 1 result with a bitmap inflates the middle view stub, puts the bitmap into its preview
 * layout and attaches touch, content-click and close-click handlers. Later type 1 results reuse
 * the inflated view. A type 3 result hides the preview if it was ever inflated. Other types, and
 * type 1 without a bitmap, change nothing.
 */
package app.cutout;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewStub;

import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.ui.cutout.CutoutEditFragment;
import com.camera.photoeditor.edit.ui.widget.CutoutAutoSizeImageViewLayout;

import kotlin.jvm.internal.Intrinsics;

import photo.collage.cn.R;

import unnamed.CutoutPortraitLambda;

public final class PortraitPreviewObserver<T> implements Observer {
    /**
     * Fragment whose binding holds the stub and the portrait label; the handlers created here
     * reach it through this observer.
     */
    public final CutoutEditFragment fragment;

    public PortraitPreviewObserver(CutoutEditFragment cutoutEditFragment) {
        this.fragment = cutoutEditFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        ResultHolder resultHolder = (ResultHolder) obj;
        int state = resultHolder.type;
        if (state != 1) {
            if (state == 3) {
                ViewStubProxy viewStubProxy = this.fragment.getBinding().stubMiddle;
                Intrinsics.checkNotNullExpressionValue(viewStubProxy, "mBinding.stubMiddle");
                // Before inflation there is no root to hide, so type 3 does nothing.
                if (viewStubProxy.isInflated()) {
                    ViewStubProxy viewStubProxy2 = this.fragment.getBinding().stubMiddle;
                    Intrinsics.checkNotNullExpressionValue(viewStubProxy2, "mBinding.stubMiddle");
                    View root = viewStubProxy2.getRoot();
                    Intrinsics.checkNotNullExpressionValue(root, "mBinding.stubMiddle.root");
                    // The hidden preview takes no layout space.
                    root.setVisibility(View.GONE);
                }
            }
        } else {
            Bitmap bitmap = resultHolder.bitmap;
            if (bitmap != null) {
                ViewStubProxy viewStubProxy3 = this.fragment.getBinding().stubMiddle;
                Intrinsics.checkNotNullExpressionValue(viewStubProxy3, "mBinding.stubMiddle");
                // Listeners are bound only on first inflation; once the stub is inflated, a later
                // state 1 shows the root again with the new bitmap.
                if (!viewStubProxy3.isInflated()) {
                    ViewStub viewStub = this.fragment.getBinding().stubMiddle.getViewStub();
                    if (viewStub != null) {
                        viewStub.inflate();
                    }
                    ViewStubProxy viewStubProxy4 = this.fragment.getBinding().stubMiddle;
                    Intrinsics.checkNotNullExpressionValue(viewStubProxy4, "mBinding.stubMiddle");
                    // The preview layout is found by id inside the freshly inflated stub root.
                    CutoutAutoSizeImageViewLayout cutoutAutoSizeImageViewLayout = (CutoutAutoSizeImageViewLayout) viewStubProxy4.getRoot().findViewById(R.id.preview_layout);
                    cutoutAutoSizeImageViewLayout.setImageBitmap(bitmap);
                    // The touch listener only toggles the label's pressed state and returns false,
                    // so the event still reaches the normal handling. Each lambda receives this
                    // observer and so the fragment.
                    cutoutAutoSizeImageViewLayout.setContentViewTouchListener(new PortraitTouchListener(this));
                    cutoutAutoSizeImageViewLayout.setContentViewClickListener(new CutoutPortraitLambda(0, this));
                    cutoutAutoSizeImageViewLayout.setCloseViewClickListener(new CutoutPortraitLambda(1, this));
                } else {
                    View root = viewStubProxy3.getRoot();
                    root.setVisibility(View.VISIBLE);
                    ((CutoutAutoSizeImageViewLayout) root.findViewById(R.id.preview_layout)).setImageBitmap(bitmap);
                }
            }
        }
    }
}
