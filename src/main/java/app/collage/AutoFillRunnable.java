/*
 * Picks a first collage layout for the current photo count. It asks the layout view model for the
 * layouts that match the fragment's selected count. When the first one is local, it is applied at
 * once. Otherwise the first adapter item is passed to the fragment's own item-click handling. Only
 * index 0 of the list and of the adapter is ever read.
 */
package app.collage;

import com.camera.photoeditor.edit.bean.CollageInfo;
import com.camera.photoeditor.ui.collage.CollageDealFragment;

import java.util.List;

import app.collage.select.CollageItem;

public final class AutoFillRunnable implements Runnable {
    public final CollageDealFragment fragment;

    public AutoFillRunnable(CollageDealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int position = CollageDealFragment.DEFAULT_INDEX;
        List<CollageInfo> collageInfoList = this.fragment.getLayoutViewModel().getCollageInfos(this.fragment.getEditViewModel().getSelectedCount());
        if (collageInfoList != null) {
            if (collageInfoList.get(0).isLocal()) {
                this.fragment.applyCollage(collageInfoList.get(0), "auto", 0);
                return;
            }
            eu.davidea.flexibleadapter.items.AbstractFlexibleItem item = this.fragment.getAdapter().getItem(0);
            if (item instanceof CollageItem) {
                this.fragment.handleItemClick((CollageItem) item, 0, null);
            }
        }
    }
}
