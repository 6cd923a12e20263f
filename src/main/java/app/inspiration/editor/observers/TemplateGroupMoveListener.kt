package app.inspiration.editor.observers

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.databinding.TemplateListEditorBinding
import ui.adapter.RecyclerItemClickListener

class TemplateGroupMoveListener(
    private val fragment: TemplateAdapterObserver
) : RecyclerItemClickListener {

    /**
     * Scrolls the grid to the start of the tapped group and marks that group selected. Returns
     * true, so the click is always consumed.
     */
    override fun onItemClick(view: View?, index: Int): Boolean {
        val listFragment = fragment.fragment
        Log.d("TemplateListEditor", "onInspirationGroupMoveChanged: $index")
        val position = listFragment.viewModel.getGroupStartPosition(index)
        val recyclerView = (listFragment.binding as TemplateListEditorBinding).recyclerView
        (recyclerView.layoutManager as StaggeredGridLayoutManager).scrollToPositionWithOffset(position, 0)
        listFragment.setSelectedGroup(index)
        val groupItem = fragment.fragment.groupAdapter.getItem(index)
        // If there is no item at index, the view model is not told.
        if (groupItem != null) {
            fragment.fragment.viewModel.onGroupClicked()
            mapOf("group" to groupItem.groupInfo.name, "number" to index.toString())
        }
        return true
    }
}
