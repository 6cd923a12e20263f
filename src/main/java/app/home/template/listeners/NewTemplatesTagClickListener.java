/*
 * Switches the new templates screen to a tapped tag. It stores the tag as currentTag, loads that
 * tag's templates into the fragment, and moves the tag adapter's selection to the tapped position.
 * A tap on the tag already selected, or on a position without a TagItem, changes nothing.
 */
package app.home.template.listeners;

import android.view.View;

import app.collage3.TemplateDataManager;
import app.home.template.TagItem;

import com.camera.photoeditor.ui.home.template.TemplatesNewFragment;

import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class NewTemplatesTagClickListener implements eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener {
    public final TemplatesNewFragment fragment;

    @Override
    public boolean onItemClick(@Nullable View view, int position) {
        TagItem tagItem = this.fragment.tagAdapter.getItem(position);
        // instanceof is false for null, so a position that yields no item is ignored.
        if ((tagItem instanceof TagItem) && !Intrinsics.areEqual(this.fragment.currentTag, tagItem.tagName)) {
            TemplatesNewFragment templatesNewFragment = this.fragment;
            // currentTag is stored before loading, so the refresh listener and recycler setup
            // later reuse this tag.
            templatesNewFragment.currentTag = tagItem.tagName;
            this.fragment.setTemplateList(TemplateDataManager.INSTANCE.getTemplatesByTag(tagItem.tagName));
            // Clearing before toggling leaves exactly one tag selected, and notifyDataSetChanged
            // redraws every tag row so the old highlight goes away.
            this.fragment.tagAdapter.clearSelection();
            this.fragment.tagAdapter.toggleSelection(position);
            this.fragment.tagAdapter.notifyDataSetChanged();
            // Event parameters are built but not sent.
            Collections.singletonMap("tagName", tagItem.tagName);
            if (2 == position) {
                Collections.singletonMap("tagName", tagItem.tagName);
            }
        }
        // The tap is reported as handled even when nothing changed.
        return true;
    }

    public NewTemplatesTagClickListener(TemplatesNewFragment templatesNewFragment) {
        this.fragment = templatesNewFragment;
    }
}
