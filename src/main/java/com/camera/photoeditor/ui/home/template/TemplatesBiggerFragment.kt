/*
 * Shows the template catalogue as a vertical scrolling list, one row per entry of
 * TemplateDataManager.templateList, with a spacer footer at the end. Square templates become
 * SquareTemplateItem2 rows and the rest become TemplateItem rows, both given this fragment.
 * Pull-to-refresh and scroll events go to listener objects that receive this fragment. A Glide
 * preloader fetches images for rows ahead of the scroll position. On each resume, after a short
 * delay, the fragment walks the visible rows and builds show-event parameters for every template
 * row.
 */
package com.camera.photoeditor.ui.home.template

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.TemplateEvent
import app.bitmap.TemplateStats
import app.collage3.TemplateDataManager
import app.databinding.TemplatesBiggerBinding
import app.glide.preload.TemplatePreloadProvider
import app.home.template.listeners.BiggerTemplatesRefreshListener
import app.home.template.listeners.BiggerTemplatesScrollListener
import app.editor.group.SpaceFootItem
import app.home.template.SquareTemplateItem2
import app.home.template.TemplateItem
import app.home.template.TemplateProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.FixedPreloadSizeProvider
import app.bitmap.ScreenMetrics
import photo.collage.cn.R

class TemplatesBiggerFragment : BaseTemplateFragment<TemplatesBiggerBinding>() {
    override fun getLayoutId(): Int = R.layout.fragment_templates_bigger

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding.fragment = this
        binding.viewModel = viewModel
        binding.refreshLayout.setColorSchemeResources(R.color.colorAccent)
        binding.refreshLayout.setOnRefreshListener(BiggerTemplatesRefreshListener(this))
        binding.templateList.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.templateList.itemAnimator = null
        binding.templateList.addItemDecoration(TemplateSpacingDecoration())
        binding.templateList.adapter = adapter
        binding.templateList.addOnScrollListener(BiggerTemplatesScrollListener(this))
        // The list is rebuilt from scratch on every view creation. The footer is added after
        // updateDataSet, so it stays last and is not part of items.
        items = ArrayList()
        TemplateDataManager.templateList.map { items.add(if (it.square) SquareTemplateItem2(it, this) else TemplateItem(it, this)) }
        adapter.updateDataSet(items)
        adapter.addItem(SpaceFootItem())
        // Preloads up to 10 rows ahead, and every preload request uses the fixed 900x1200 px size.
        val preloader = RecyclerViewPreloader(Glide.with(this), TemplatePreloadProvider(), FixedPreloadSizeProvider(900, 1200), 10)
        binding.templateList.addOnScrollListener(preloader)
    }

    override fun onViewDestroyed() {
    }

    /**
     * Vertical gaps by adapter position: position 0 gets none, position 1 only a 10dp bottom, and
     * later rows get 10dp top and bottom. So rows 1 and 2 sit 20dp apart. Every row gets 6dp on
     * each side.
     */
    class TemplateSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            when (position) {
                0 -> {
                }
                1 -> outRect.bottom = ScreenMetrics.dpToPx(10f)
                else -> {
                    outRect.bottom = ScreenMetrics.dpToPx(10f)
                    outRect.top = ScreenMetrics.dpToPx(10f)
                }
            }
            outRect.left = ScreenMetrics.dpToPx(6f)
            outRect.right = ScreenMetrics.dpToPx(6f)
        }
    }

    fun reportVisibleTemplates(recyclerView: RecyclerView) {
        val lm = recyclerView.layoutManager as LinearLayoutManager
        val begin = lm.findFirstVisibleItemPosition()
        val end = lm.findLastVisibleItemPosition()
        // Rows that do not provide a template, such as the footer, are skipped. The number sent is
        // the adapter position as text.
        for (i in begin..end) {
            val item = adapter.getItem(i)
            if (item is TemplateProvider) {
                val template = item.template
                // The event parameters are built but not sent anywhere
                mapOf(
                        "status" to TemplateStats.getFirstUseTag(template, TemplateEvent.TEMPLATE_SHOW),
                        "order" to "fix",
                        "name" to template.elementName,
                        "number" to i.toString()
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The delay lets the list lay out first, so the first and last visible positions are set
        // when they are read.
        binding.templateList.postDelayed({ reportVisibleTemplates(binding.templateList) }, 200)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
