/*
 * Turns an updated list of collage templates into effect list items for the fragment's adapter,
 * then reopens the template named by the view model. Each element gets a lifecycle-aware listener
 * bound to the fragment's effect listener before it is wrapped. If a name is set, the list scrolls
 * to that template's index. A downloaded item starts its download and logs the click at once. For
 * other items the preview bitmap is preloaded through Glide, and BitmapLoadListener performs those
 * two steps after it loads.
 */
package app.editor.inspiration;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.collage3.CollageTemplateElement;
import app.databinding.InspirationEditorBinding;
import app.edit.menu.effect.EffectItem;
import com.camera.photoeditor.edit.ui.inspiration.item.EffectListItem;

import com.bumptech.glide.Glide;
import com.camera.photoeditor.edit.bean.LifecycleEventItemListener;
import com.camera.photoeditor.edit.ui.inspiration.InspirationEditorFragment;

import java.util.ArrayList;
import java.util.List;

public final class TemplateListObserver<T> implements Observer<List<? extends CollageTemplateElement>> {
    public final InspirationEditorFragment fragment;

    public TemplateListObserver(InspirationEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<? extends CollageTemplateElement> templateInfoList) {
        // templateInfoList is a List, so the capacity equals its size; 10 is only the fallback for
        // iterables that are not collections.
        ArrayList<EffectListItem> listItems = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(templateInfoList, 10));
        for (CollageTemplateElement element : templateInfoList) {
            element.listener = new LifecycleEventItemListener(this.fragment, this.fragment.effectListener);
            listItems.add(new EffectListItem(element));
        }
        this.fragment.effectAdapter.updateDataSet(listItems);

        InspirationViewModel viewModel = this.fragment.viewModel;
        String templateKey = viewModel.getTemplateName();
        // An empty or null name skips reopening, leaving the list where it was.
        if (!TextUtils.isEmpty(templateKey)) {
            int position = this.fragment.viewModel.indexOfTemplateName(templateKey);
            Log.d("InspirationEditor", "initRootView: " + templateKey + "  pos: " + position);
            ((InspirationEditorBinding) this.fragment.getBinding()).recyclerView.scrollToPosition(position);
            EffectListItem item = this.fragment.effectAdapter.getItem(position);
            // A null item ends the flow with no download and no click log.
            if (item != null) {
                // The downloaded branch needs only an attached activity. The other branch passes
                // the same item both as the clicked item and as the preload item.
                if (item.effectItem.downloaded) {
                    FragmentActivity activity = this.fragment.getActivity();
                    if (activity != null) {
                        EffectItem effectItem = item.effectItem;
                        effectItem.startDownload(activity);
                        this.fragment.logTemplateClick(item, position);
                    }
                } else {
                    // Preload the preview first; the listener continues once the bitmap is ready
                    Glide.with(this.fragment).asBitmap().load(item.effectItem.preViewUri)
                            .addListener(new BitmapLoadListener(item, this.fragment, item, position)).preload();
                }
            }
        }
    }
}
