/*
 * Chains filters so that each one's output becomes the next one's input, and returns the last
 * output. Groups passed to the constructor are expanded into their member filters, so the list
 * holds their contents instead of the group objects.
 */
package app.frame.render;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import java.util.ArrayList;
import java.util.List;

import app.camera.frame.GLFramebufferFilter;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class FilterGroup implements GLFramebufferFilter {
    public FilterGroup(List<GLFramebufferFilter> filters, DefaultConstructorMarker marker) {
        // Java runs the filters field initializer before this body, so the list already exists
        // here.
        for (GLFramebufferFilter filter : filters) {
            if (filter instanceof FilterGroup) {
                // nested groups are flattened into this one
                this.filters.addAll(((FilterGroup) filter).filters);
            } else {
                this.filters.add(filter);
            }
        }
    }

    /**
     * Order of this list is the order of application; it is public and can be changed after
     * construction.
     */
    public final ArrayList<GLFramebufferFilter> filters = new ArrayList<GLFramebufferFilter>();

    @Override
    @NotNull
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        // With an empty list, the input framebuffer is returned as is.
        GLFramebuffer currentFramebuffer = framebuffer;

        for (GLFramebufferFilter filter : filters) {
            currentFramebuffer = filter.apply(currentFramebuffer);
        }

        return currentFramebuffer;
    }

    @Override
    @NotNull
    public String toString() {
        // Each filter's text is preceded by a newline, so a non-empty result starts with "\n" and
        // an empty group gives "".
        StringBuilder stringBuilder = new StringBuilder();
        for (GLFramebufferFilter filter : filters) {
            stringBuilder.append("\n");
            stringBuilder.append(filter.toString());
        }

        return stringBuilder.toString();
    }
}
