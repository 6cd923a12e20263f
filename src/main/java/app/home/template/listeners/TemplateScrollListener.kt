/*
 * Scroll listener for a template grid that uses a StaggeredGridLayoutManager. When scrolling stops
 * it asks the fragment to report the visible templates. During scrolling it adds the leading edge
 * position to the fragment's cachedIds, but only if that position is pending.
 */
package app.home.template.listeners

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.camera.photoeditor.ui.home.template.TemplatesNewFragment

class TemplateScrollListener(private val fragment: TemplatesNewFragment) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.reportVisibleTemplates(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Throws ClassCastException if the RecyclerView uses any other layout manager.
        val layoutManager = (recyclerView.layoutManager as StaggeredGridLayoutManager)
        // Takes the last span's last visible position when dy is positive, otherwise the first
        // span's first visible position.
        val lastIndex = if (dy > 0) {
            // up
            layoutManager.findLastVisibleItemPositions(null).last()
        } else {
            // down
            layoutManager.findFirstVisibleItemPositions(null).first()
        }
        // The check on cachedIds keeps each position from being added twice.
        if (fragment.pendingTemplates.contains(lastIndex) && !fragment.cachedIds.contains(lastIndex)
        ) {
            fragment.cachedIds.add(lastIndex)
        }
    }
}
