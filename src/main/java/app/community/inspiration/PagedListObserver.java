/*
 * Feeds each new PagedList of posts into the inspiration home fragment. Empty lists are ignored.
 * The first non-empty list replaces the placeholder adapter with the fragment's post adapter, and
 * every non-empty list is submitted with the fragment's refresh runnable as its commit callback.
 * On the way it consumes the one-shot shouldNotifyFirst flag, turning it into hasPendingLoad.
 */
package app.community.inspiration;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import app.community.FlurryData;
import app.community.inspiration.adapter.InspirationPlaceholderAdapter;

import com.camera.photoeditor.community.inspiration.CommunityInspirationHomeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PagedListObserver<T> implements Observer<Object> {
    @Override
    public void onChanged(Object value) {
        PagedList list = (PagedList) value;
        Log.d("community", new StringBuilder("initRecyclerView: ").append(list.size()).toString());
        // An empty list leaves the placeholder adapter in place and submits nothing.
        if (list.size() != 0) {
            RecyclerView recyclerView = this.fragment.getBinding().recyclerView;
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mBinding.recyclerView");
            // Swap the placeholder adapter for the real one once posts arrive
            if (recyclerView.getAdapter() instanceof InspirationPlaceholderAdapter) {
                RecyclerView targetView = this.fragment.getBinding().recyclerView;
                Intrinsics.checkExpressionValueIsNotNull(targetView, "mBinding.recyclerView");
                targetView.setAdapter(this.fragment.postAdapter);
            }

            CommunityInspirationHomeFragment fragment = this.fragment;
            FlurryData flurryData = fragment.flurryData;
            // flurryData must be set on the fragment before the first non-empty list arrives, or
            // this throws.
            if (flurryData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flurryData");
                throw null;
            }

            // Clearing the flag here means only the first non-empty list after it was set raises
            // hasPendingLoad.
            if (flurryData.shouldNotifyFirst) {
                fragment.hasPendingLoad = true;
                flurryData.shouldNotifyFirst = false;
            }

            // refreshRunnable runs once the new list has been committed to the adapter.
            fragment.postAdapter.submitList(list, fragment.refreshRunnable);
        }
    }

    public PagedListObserver(CommunityInspirationHomeFragment fragment) {
        this.fragment = fragment;
    }

    public final CommunityInspirationHomeFragment fragment;
}
