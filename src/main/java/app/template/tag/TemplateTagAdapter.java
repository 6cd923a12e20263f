/*
 * Pager adapter that makes one page for each entry in the tag list. Each page is a new
 * DomesticTemplateListFragment whose arguments hold that tag's name under
 * "domestic_template_tag_name". getItemCount and createFragment both read the same stored list, so
 * the page count and page contents follow it.
 */
package app.template.tag;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.camera.photoeditor.edit.bean.TemplateTagInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.main.fragment.DomesticTemplateListFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 *  description: domestic template
 */
public final class TemplateTagAdapter extends FragmentStateAdapter {

    /**
     *
     * @param list that contain the template tag info
     */
    public TemplateTagAdapter(@NotNull FragmentActivity fragmentActivity, @NotNull List<TemplateTagInfo> list) {
        // super is called before the null check because it must come first; a null list then fails
        // with the "list" parameter name.
        super(fragmentActivity);
        if (list == null) {
            Intrinsics.checkNotNullParameter(null, "list");
            throw null;
        } else {
            // The caller's list is kept by reference, so later edits to it change what
            // getItemCount and createFragment see.
            this.tags = list;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        if (recyclerView == null) {
            Intrinsics.checkNotNullParameter(null, "recyclerView");
            throw null;
        } else {
            super.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public boolean containsItem(long itemId) {
        // Delegates unchanged; getItemId is not overridden here, so page identity follows the base
        // class's default ids.
        return super.containsItem(itemId);
    }

    @Override
    @NotNull
    public Fragment createFragment(int position) {
        // A new fragment is made on every call; the pager decides when to call it and restores
        // saved state itself.
        Fragment fragment = new DomesticTemplateListFragment();
        Bundle bundle = new Bundle();
        // position must be within 0 to tags.size() - 1, otherwise List.get throws
        // IndexOutOfBoundsException.
        TemplateTagInfo infoBean = tags.get(position);
        bundle.putString("domestic_template_tag_name", infoBean.getTagName());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Reads the live list size each time it is called.
        return tags.size();
    }

    @NotNull
    public final List<TemplateTagInfo> tags;
}
