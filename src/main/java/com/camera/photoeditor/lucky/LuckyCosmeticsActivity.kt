/*
 * Shows a three-column grid of cosmetic piece counts with an icon, a description and an action
 * button whose background shows whether it can be used. The data comes from the companion fields,
 * which onCreate reads once, so they must be set before the activity is created; later changes do
 * not reach a running screen. Each LuckyCosmeticsActivityDataItem is wrapped in a
 * LuckyPieceCountItem and handed to the adapter.
 */
package com.camera.photoeditor.lucky

import android.graphics.Color
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.LuckyCosmeticsBinding
import app.edit.adapter.TypedListAdapter
import app.loading.DividerItemDecoration2
import app.lucky.cosmetics.LuckyCosmeticsActivityDataItem
import app.lucky.cosmetics.LuckyPieceCountItem
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import photo.collage.cn.R
import app.cache.sync.DensityUtils

class LuckyCosmeticsActivity : AppCompatActivity() {

    private lateinit var dataBinding: LuckyCosmeticsBinding
    val adapter: TypedListAdapter<AbstractFlexibleItem<*>> = TypedListAdapter(ArrayList())

    /**
     * Computed only in onCreate; changing it afterwards does not update the button background.
     */
    var buttonEnabled = true

    companion object {
        var cosmetics: List<LuckyCosmeticsActivityDataItem>? = null

        @DrawableRes
        var iconRes: Int = 0

        var description: String = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_lucky_consmetices)
        dataBinding.lifecycleOwner = this
        // Exposes this activity, and through it the adapter and buttonEnabled, to the layout's
        // binding expressions.
        dataBinding.activity = this
        val decorator = DividerItemDecoration2(2, DensityUtils.dp2px(this, 1f), Color.WHITE)
        dataBinding.recyclerView.addItemDecoration(decorator)
        val layoutManager = GridLayoutManager(this, 3)
        dataBinding.recyclerView.layoutManager = layoutManager
        dataBinding.recyclerView.adapter = adapter

        val list = cosmetics
        // With no list the grid stays empty and the button keeps its enabled look.
        if (list !=null) {
            // Any item that has run out disables the action button
            val items = list.mapTo(ArrayList<AbstractFlexibleItem<*>>(list.size), {
                // For counts 3, 0 and 5, the second item clears the flag, but all three items are
                // still listed.
                if (it.count <= 0) {
                    buttonEnabled = false
                }
                LuckyPieceCountItem(it)
            })
            adapter.updateDataSet(items)
        }
        dataBinding.imageTwo.setImageResource(iconRes)
        dataBinding.tvDescribe.text = description
        if (buttonEnabled) {
            dataBinding.titleText.setBackgroundResource(R.drawable.lucky_action_button)
        } else {
            dataBinding.titleText.setBackgroundResource(R.drawable.lucky_action_button_disable)
        }
    }
}
