/*
 * Tells Glide's ListPreloader what to fetch ahead for the new templates list. Each position maps
 * to the thumbnail URL of the fragment's template at that index, and each URL becomes a Glide load
 * request built with the fragment's context.
 */
package app.home.template.listeners;

import android.content.Context;

import app.collage3.TemplateDataManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.camera.photoeditor.edit.bean.TemplateInfo;
import com.camera.photoeditor.ui.home.template.TemplatesNewFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TemplatesPreloadProvider implements ListPreloader.PreloadModelProvider {
    public final TemplatesNewFragment fragment;

    @Override
    @NotNull
    public List<String> getPreloadItems(int position) {
        ArrayList<TemplateInfo> tempList = this.fragment.templates;
        List list;
        // A position past the end of templates yields an empty list, so nothing is preloaded for
        // it and the list is never indexed out of range; with 10 templates, position 10 gives
        // nothing.
        if (position < tempList.size()) {
            TemplateInfo templateInfo = tempList.get(position);
            list = Collections.singletonList(TemplateDataManager.INSTANCE.thumbnailUrlOf(templateInfo));
        } else {
            list = Collections.emptyList();
        }
        return list;
    }

    @Override
    public RequestBuilder getPreloadRequestBuilder(Object obj) {
        String url = (String) obj;
        Context context = this.fragment.getContext();
        // A detached fragment has no context, so null is returned and no request is built.
        return context != null ? Glide.with(context).load(url) : null;
    }

    public TemplatesPreloadProvider(TemplatesNewFragment templatesNewFragment) {
        this.fragment = templatesNewFragment;
    }
}
