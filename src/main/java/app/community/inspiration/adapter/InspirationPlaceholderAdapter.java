/*
 * RecyclerView adapter that shows a fixed set of placeholder cards, one for each entry in its
 * colour list. Each card is inflated from the empty-inspiration layout and painted with its
 * colour. The item count equals the colour list size, so every position i has a colour at index i.
 */
package app.community.inspiration.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RoundedLayoutBinding;

import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class InspirationPlaceholderAdapter extends RecyclerView.Adapter<InspirationPlaceholderAdapter.PlaceholderViewHolder> {
    /**
     * Three fixed colours parsed when the adapter is created. Adding or removing an entry changes
     * how many placeholder cards are shown.
     */
    public final ArrayList<Integer> colors = CollectionsKt.arrayListOf(Color.parseColor("#DADBE3"), Color.parseColor("#C2C7E5"), Color.parseColor("#E1E4F2"));

    public static final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final RoundedConstraintLayout background;

        public PlaceholderViewHolder(@NotNull RoundedLayoutBinding roundedLayoutBinding) {
            super(roundedLayoutBinding.getRoot());
            // The background view is found by id in the inflated root. The cast requires bg_pic in
            // that layout to be a RoundedConstraintLayout, or a ClassCastException is thrown.
            View findViewById = roundedLayoutBinding.getRoot().findViewById(R.id.bg_pic);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "binding.root.findViewById(R.id.bg_pic)");
            this.background = (RoundedConstraintLayout) findViewById;
        }
    }

    @Override
    public void onBindViewHolder(@NotNull PlaceholderViewHolder placeholderViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(placeholderViewHolder, "holder");
        // Position i is always in range because getItemCount returns the colour list size; with
        // three colours the positions are 0 to 2.
        placeholderViewHolder.background.setBackgroundColor(((Number) this.colors.get(i)).intValue());
    }

    @NotNull
    @Override
    public PlaceholderViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // attachToParent is false because RecyclerView attaches the item view itself.
        ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_community_inspiration_empty, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "DataBindingUtil.inflate(\u2026          false\n        )");
        // The cast requires the layout's generated binding to be a RoundedLayoutBinding.
        return new PlaceholderViewHolder((RoundedLayoutBinding) inflate);
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }
}
