/*
 * Pages through pick items in a ViewPager2, with GuideViewModel holding the items, the current
 * index, the guide step and the swipe flag. A first item passed in the intent is appended once,
 * before the pager is built. Page swipes and programmatic moves both go through currentIndex,
 * whose observer loads caches and moves the pager. While the guide step is nonzero, swiping and
 * Back stay disabled until the second button advances it.
 */
package com.camera.photoeditor.picpick

import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.billing.BillingRepository
import app.databinding.PicPickBinding
import app.guide.GuideViewModel
import app.guide.PicPickCacheLoader
import photo.collage.cn.R
import unnamed.NoOpDialogClickListener

class PicPickActivity : AppCompatActivity() {

    /**
     * Obtained through viewModels(), so it survives configuration changes along with its items and
     * index.
     */
    val viewModel: GuideViewModel by viewModels()

    lateinit var dataBinding: PicPickBinding

    /**
     * Furthest page index reached so far; starting at -1 lets page 0 count as new.
     */
    var currentPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra is removed after use, so a recreated activity does not append it again.
        // Appending fails if the list already starts with anything other than the guide item.
        intent.getParcelableExtra<PicPickItem?>("first_item")?.let { firstItem ->
            if (viewModel.items.isNotEmpty() && viewModel.items[0] != PicPickItem.GUIDE_ITEM) {
                throw RuntimeException("进入页面后尽早设置first item")
            }
            viewModel.extraCount++
            val selectState = MutableLiveData(GuideViewModel.SelectState.NOT_SELECT)
            viewModel.items.add(firstItem)
            viewModel.itemStates.add(selectState)
            intent.removeExtra("first_item")
        }

        // Only warns; the screen still opens with an empty pager.
        if (viewModel.itemCount() == 0) {
            Toast.makeText(this, "There are no pic to pick!", Toast.LENGTH_SHORT).show()
        }

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_picpick)
        dataBinding.setActivity(this)
        dataBinding.settings = viewModel
        dataBinding.lifecycleOwner = this
        // The banner is shown while the billing loading state is false.
        BillingRepository.getInstance().loadingState.observe(this, Observer {
            viewModel.showBanner.value = !it
        })

        dataBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = viewModel.itemCount()

            // Each page gets only its position under "index_key".
            override fun createFragment(position: Int): Fragment {
                return PicPickItemFragment().apply {
                    arguments = Bundle().apply {
                        putInt("index_key", position)
                    }
                }
            }
        }
        dataBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Swipes feed currentIndex, which the observer below handles like any other index
                // change.
                viewModel.currentIndex.value = position
            }
        })
        // The cache loader runs only on first reaching a page and only once the guide is finished.
        // Visiting 0, 1, 2 and then 1 again loads three times. The pager is moved only when it
        // differs from the index, which keeps the swipe callback and this observer from looping.
        viewModel.currentIndex.observe(this, Observer {
            if (it > currentPosition) {
                currentPosition = it
                val item = viewModel.getItem(currentPosition)
                if (viewModel.guideStep.value == 0) {
                    AsyncTask.execute(PicPickCacheLoader(this, item))
                }
            }
            if (it != dataBinding.viewPager.currentItem) {
                dataBinding.viewPager.setCurrentItem(it, true)
            }
        })
        viewModel.canSwipe.observe(this, Observer {
            dataBinding.viewPager.isUserInputEnabled = it
        })

        viewModel.guideStep.observe(this, Observer {
            // The guide text is visible for any nonzero step, but only steps 1 and 2 set its
            // wording.
            dataBinding.guideText.visibility = if (it != 0) View.VISIBLE else View.GONE
            when (it) {
                1 -> dataBinding.guideText.setText(R.string.picpick_guide_text1)
                2 -> dataBinding.guideText.setText(R.string.picpick_guide_text2)
            }
        })
        dataBinding.iconImage.setOnClickListener { finish() }
        // Swiping starts enabled only when no guide step is active.
        viewModel.canSwipe.value = viewModel.guideStep.value == 0
        viewModel.guideStep.value?.toInt()
        // Advances the guide, unlocks swiping, and moves to the next item.
        dataBinding.secondButton.setOnClickListener {
            viewModel.advanceGuide()
            viewModel.canSwipe.value = true
            viewModel.selectNext()
        }
        dataBinding.firstButton.setOnClickListener {
            AlertDialog.Builder(this, R.style.PicPickDialogTheme)
                .setTitle(R.string.picpick_create_title)
                .setMessage(R.string.picpick_create_message)
                .setCancelable(false)
                .setPositiveButton(R.string.picpick_create_consent, NoOpDialogClickListener.firstInstance)
                .setNegativeButton(R.string.picpick_create_reject, NoOpDialogClickListener.secondInstance)
                .create()
                .show()
        }

    }

    override fun onBackPressed() {
        val step = viewModel.guideStep.value
        // During the guide, or when the step is unset, Back is ignored.
        if (step == 0) {
            super.onBackPressed()
        }
    }

}
