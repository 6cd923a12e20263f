/*
 * Shows the prize catalogue as a sectioned three-column grid and reacts to taps on its entries.
 * onCreate builds four sections: grand prizes and gift cards from fixed data, coupons from the
 * gift store's coupon list, and effects from the store's pool. It hands them to the shared
 * adapter, which onItemClick later reads by position. Cosmetic and gift-card taps open the detail
 * activity after filling its static fields. Coupon taps open an in-page detail overlay that
 * onBackPressed closes before the screen itself can be left.
 */
package com.camera.photoeditor.lucky

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import app.databinding.ImageRecyclerBinding
import app.lucky.game.PrizeSpanSizeLookup
import app.lucky.game.PrizesBackClickListener
import app.lucky.game.CouponWebClickListener
import app.lucky.game.CouponHideClickListener
import app.lucky.cosmetics.LuckyCosmeticsActivityDataItem
import app.lucky.cosmetics.LuckyCosmeticsData
import app.lucky.cosmetics.LuckyCosmeticsItem
import app.lucky.cosmetics.LuckyCouponsItem
import app.lucky.cosmetics.EffectItem
import app.lucky.cosmetics.PrizeSection
import app.lucky.cosmetics.LuckyGiftCardData
import app.lucky.cosmetics.GiftCardItem
import app.gift.LuckyGiftStore
import app.edit.adapter.TypedListAdapter
import app.bitmap.ScreenMetrics
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R
import unnamed.AvailabilityComparator

class LuckyPrizesActivity : AppCompatActivity(), FlexibleAdapter.OnItemClickListener {

    lateinit var binding: ImageRecyclerBinding
    /**
     * Built with this activity as its click listener, so every grid tap comes back to onItemClick,
     * which reads items from this same list.
     */
    @JvmField val adapter = TypedListAdapter<IFlexible<*>>(ArrayList(), this)

    override fun onItemClick(view: View?, position: Int): Boolean {
        // The tapped entry may also be a section header or an EffectItem; those match no branch,
        // so nothing happens for them.
        when (val item = adapter.getItem(position)) {
            is LuckyCosmeticsItem -> {
                val data = item.data
                // The detail screen is given its data through static fields set right after this
                // call; startActivity returns before the new activity is created, so the fields
                // are already set when it starts.
                startActivity(Intent(this@LuckyPrizesActivity, LuckyCosmeticsActivity::class.java))
                LuckyCosmeticsActivity.iconRes = data.jumpRes
                LuckyCosmeticsActivity.description = data.content
                // Nine counts, one per index 0 through 8, are read from the gift store under the
                // prize's name. Any change to the number of pieces must keep this list and the
                // detail screen in step.
                LuckyCosmeticsActivity.cosmetics = listOf(
                    LuckyCosmeticsActivityDataItem(LuckyGiftStore.INSTANCE.getCount(data.name, 0)),
                    LuckyCosmeticsActivityDataItem(LuckyGiftStore.INSTANCE.getCount(data.name, 1)),
                    LuckyCosmeticsActivityDataItem(LuckyGiftStore.INSTANCE.getCount(data.name, 2)),
                    LuckyCosmeticsActivityDataItem(LuckyGiftStore.INSTANCE.getCount(data.name, 3)),
                    LuckyCosmeticsActivityDataItem(LuckyGiftStore.INSTANCE.getCount(data.name, 4)),
                    LuckyCosmeticsActivityDataItem(LuckyGiftStore.INSTANCE.getCount(data.name, 5)),
                    LuckyCosmeticsActivityDataItem(LuckyGiftStore.INSTANCE.getCount(data.name, 6)),
                    LuckyCosmeticsActivityDataItem(LuckyGiftStore.INSTANCE.getCount(data.name, 7)),
                    LuckyCosmeticsActivityDataItem(LuckyGiftStore.INSTANCE.getCount(data.name, 8))
                )
            }
            is GiftCardItem -> {
                val data = item.data
                startActivity(Intent(this@LuckyPrizesActivity, LuckyCosmeticsActivity::class.java))
                LuckyCosmeticsActivity.iconRes = data.jumpRes
                // The label is the card's cost string with a fixed gift-card suffix appended, so a
                // cost of "$50" gives "$50" followed by that suffix.
                LuckyCosmeticsActivity.description = data.cost + " Amazon Gift Card"
                LuckyCosmeticsActivity.cosmetics = listOf(
                    LuckyCosmeticsActivityDataItem(LuckyGiftStore.INSTANCE.getCount(data.name, 0)),
                    LuckyCosmeticsActivityDataItem(LuckyGiftStore.INSTANCE.getCount(data.name, 1)),
                    LuckyCosmeticsActivityDataItem(LuckyGiftStore.INSTANCE.getCount(data.name, 2)),
                    LuckyCosmeticsActivityDataItem(LuckyGiftStore.INSTANCE.getCount(data.name, 3)),
                    LuckyCosmeticsActivityDataItem(LuckyGiftStore.INSTANCE.getCount(data.name, 4)),
                    LuckyCosmeticsActivityDataItem(LuckyGiftStore.INSTANCE.getCount(data.name, 5)),
                    LuckyCosmeticsActivityDataItem(LuckyGiftStore.INSTANCE.getCount(data.name, 6)),
                    LuckyCosmeticsActivityDataItem(LuckyGiftStore.INSTANCE.getCount(data.name, 7)),
                    LuckyCosmeticsActivityDataItem(LuckyGiftStore.INSTANCE.getCount(data.name, 8))
                )
            }
            is LuckyCouponsItem -> {
                val coupon = item.coupon
                // A coupon that is not owned does nothing on tap; only owned coupons open the
                // overlay.
                if (LuckyGiftStore.INSTANCE.isOwned(coupon)) {
                    binding.layoutCouponsDetail.visibility = View.VISIBLE
                    // The overlay image URL is built from the coupon's giftName, so every coupon
                    // needs a matching image under that name.
                    Glide.with(this)
                        .load("https://cdn.example/res/LuckyGame/coupon/" + coupon.giftName + "_icon2.webp")
                        .into(binding.backImage)
                    binding.tvDescribe.text = coupon.description
                    // Listeners are set again on every tap, so each one refers to the coupon
                    // tapped most recently.
                    binding.titleText.setOnClickListener(CouponWebClickListener(this, coupon))
                    binding.closeImage.setOnClickListener(CouponHideClickListener(this))
                }
            }
        }
        // Returns true for every position, headers and unmatched items included, so the adapter
        // treats each tap as handled.
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val instance = ScreenMetrics
        // Lets the layout extend under the status bar. Together with the cleared translucent flag
        // and the transparent bar colour, the grid's background shows through at the top.
        window.attributes.systemUiVisibility =
            window.attributes.systemUiVisibility or (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lucky_prizes)
        findViewById<ConstraintLayout>(R.id.container_view).systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(PrizesBackClickListener(this))

        val layoutManager = GridLayoutManager(this, 3)
        // The grid has 3 spans; PrizeSpanSizeLookup decides how many of them each position takes.
        layoutManager.spanSizeLookup = PrizeSpanSizeLookup(this)
        binding.recyclerView.layoutManager = layoutManager
        // The 15 offset is added only around views of the gift-card layout type; other rows get no
        // extra spacing.
        val spacing = FlexibleItemDecoration(this)
        spacing.addItemViewType(R.layout.layout_lucky_gift_cards)
        spacing.withOffset(15)
        binding.recyclerView.addItemDecoration(spacing)
        binding.recyclerView.adapter = adapter

        val grandPrizesSection = PrizeSection("GRAND PRIZES")
        grandPrizesSection.add(LuckyCosmeticsItem(LuckyCosmeticsData("headset", R.drawable.gift_icon_headset, "Bose QuietComfort 35 II Wireless Bluetooth Headphones", "349", R.drawable.gift_puzzle_headset)))
        grandPrizesSection.add(LuckyCosmeticsItem(LuckyCosmeticsData("printer", R.drawable.gift_icon_printer, "Fujifilm Instax Mini Link Smartphone Printer", "100", R.drawable.gift_puzzle_printer)))
        grandPrizesSection.add(LuckyCosmeticsItem(LuckyCosmeticsData("camera", R.drawable.gift_icon_camera, "Fujifilm Instax Mini 9 Camera", "100", R.drawable.gift_puzzle_camera)))

        val giftCardsSection = PrizeSection("GIFT CARDS")
        giftCardsSection.add(GiftCardItem(LuckyGiftCardData("100egift", R.drawable.gift_icon_amazon_100, "$100", R.drawable.gift_puzzle_amazon_100)))
        giftCardsSection.add(GiftCardItem(LuckyGiftCardData("50egift", R.drawable.gift_icon_amazon_50, "$50", R.drawable.gift_puzzle_amazon_50)))
        giftCardsSection.add(GiftCardItem(LuckyGiftCardData("25egift", R.drawable.gift_icon_amazon_25, "$25", R.drawable.gift_puzzle_amazon_25)))

        val couponsSection = PrizeSection("COUPONS")
        // Coupons are ordered by AvailabilityComparator(0) before they are added, so the grid
        // shows them in that order, not in store order.
        for (coupon in LuckyGiftStore.coupons.sortedWith(AvailabilityComparator(0))) {
            couponsSection.add(LuckyCouponsItem(coupon))
        }

        val effectsSection = PrizeSection("EFFECTS")
        // A null pool yields an empty list, so the effects section still appears, just with no
        // items.
        for (effect in LuckyGiftStore.pool?.gifts.orEmpty().sortedWith(AvailabilityComparator(1))) {
            effectsSection.add(EffectItem(effect))
        }

        // Replaces the whole data set with the four sections in this fixed order.
        adapter.updateDataSet(listOf(grandPrizesSection, giftCardsSection, couponsSection, effectsSection))
    }

    override fun onBackPressed() {
        // While the coupon overlay is showing, Back only hides it; a second press leaves the
        // screen.
        if (binding.layoutCouponsDetail.visibility == View.VISIBLE) {
            binding.layoutCouponsDetail.visibility = View.GONE
            return
        }
        super.onBackPressed()
    }
}
