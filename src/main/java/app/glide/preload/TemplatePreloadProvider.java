/*
 * Supplies a Glide list preloader with one thumbnail URL per template position and a plain Glide
 * load for each URL, so thumbnails for upcoming positions are fetched ahead of time.
 */
package app.glide.preload;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.edit.bean.TemplateInfo;

import app.collage3.TemplateDataManager;
import app.helpers.AppHelpers;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TemplatePreloadProvider implements ListPreloader.PreloadModelProvider {
    @NotNull
    public final List<TemplateInfo> templateInfos;

    public TemplatePreloadProvider() {
        // Holds the list object present at construction, so a later reassignment of
        // TemplateDataManager.templateList is not seen here.
        templateInfos = TemplateDataManager.templateList;
    }

    @NotNull
    @Override
    public List<String> getPreloadItems(int position) {
        AppHelpers.logDebugInt("getPreloadRequestBuilder: ", position, "GlidePreloadModel");
        List<String> list;
        // Positions past the end give no items; for example, position 12 with 12 templates returns
        // an empty list.
        if (position >= templateInfos.size()) {
            list = Collections.emptyList();
        } else {
            TemplateInfo templateInfo = templateInfos.get(position);
            String tLoadUrl = TemplateDataManager.INSTANCE.thumbnailUrlOf(templateInfo);
            list = Collections.singletonList(tLoadUrl);
        }
        return list;
    }

    @Override
    public RequestBuilder getPreloadRequestBuilder(Object model) {
        // The cast holds because getPreloadItems only returns strings.
        String url = (String) model;

        AppHelpers.logDebug("getPreloadRequestBuilder: ", url, "GlidePreloadModel");
        return Glide.with(PhotoApplication.getInstance()).load(url);
    }
}
