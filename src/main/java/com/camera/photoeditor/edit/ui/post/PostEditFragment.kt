/*
 * Lets the user post the current picture for rating and pick a category for it. The full-size
 * bitmap is loaded from the cache, and a copy scaled to fit the screen is shown. It then watches
 * the upload result from PostViewModel: while loading, the controls are locked. On success it
 * deducts the post cost from the coin store and stores a TestPostContent in the activity-scoped
 * PostEntryViewModel. It then clears the bitmap state there and navigates to the evaluation
 * screen. Back presses clear hasBitmap and either navigate up or finish the activity.
 */
package com.camera.photoeditor.edit.ui.post

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.helpers.AppHelpers
import app.coin.CoinAction
import app.coin.CoinManager
import app.coin.CoinOperation
import app.coin.CoinViewModel
import app.dialog.DialogPrefs
import app.collage.pool.Counter
import app.databinding.PostEditBinding
import app.di.ComponentMarker
import app.editor.post.PostCategory
import post.entry.PostEntryViewModel
import app.post.repository.PostViewModel
import app.feed.network.Resource2
import app.bitmap.ScreenMetrics
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.edit.ui.post.dialog.PostEnergyDialog
import com.camera.photoeditor.edit.ui.post.repository.bean.TestPostContent
import com.camera.photoeditor.utils.CacheBitmapUtils
import javax.inject.Inject
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.collage.cn.R

class PostEditFragment : BaseFragment<PostEditBinding>(), ComponentMarker {

    companion object{
        val defaultFlag = View.VISIBLE
    }

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * The activity already created this ViewModel with its saved-state factory, so this lookup
     * returns that same instance and shares its state.
     */
    val editViewModel by activityViewModels<PostEntryViewModel>()

    /**
     * The factory is read lazily on first access, so it must be injected before photoResult is
     * first observed.
     */
    val postPhotoViewModel by viewModels<PostViewModel> { factory }

    /**
     * Holds the unscaled image; only the scaled copy is shown, while this one becomes the post's
     * localBitmap.
     */
    var bitmap:Bitmap?=null

    /**
     * Empty until a category is chosen; it is embedded in the question text of the post.
     */
    var category :String = ""

    val energyViewModel by viewModels<CoinViewModel>()

    var fragmentFrom = "edit_save"

    override fun getLayoutId(): Int = R.layout.fragment_post_editor

    override fun onViewDestroyed() {
    }
    override fun initView(root: View, savedInstanceState: Bundle?) {
        binding.postEdit = this

        binding.status = editViewModel.hasBitmap

        binding.setPostItem(energyViewModel)

        // A missing key, or any exception while fetching, leaves bitmap null; scaleBitmap then
        // passes null through and the image view is cleared.
        bitmap = try {
            if (editViewModel.getBitmapKey() == null) null
            else CacheBitmapUtils.fetchBitmap(editViewModel.getBitmapKey()!!)
        }catch (e : Exception){
            null
        }

        binding.ivPhoto.setImageBitmap(scaleBitmap(bitmap))

        binding.tvPostCost.text = "-${CoinManager.instance.getCostPerPost()}"
        val childManager = childFragmentManager

        // A missing key counts as true, so the intro shows until something stores false.
        if (DialogPrefs.mmkvStore.getBoolean("pref_post_introduce_fragment_show", true)) {
            //显示发布介绍弹窗
            PostIntroduceFragment().show(childManager, "post-introduce")
        }

        postPhotoViewModel.photoResult.observe(this, Observer {
            when (it) {
                is Resource2.Loading -> {
                    binding.run {
                        textOne.visibility = View.INVISIBLE
                        tvPostCost.visibility = View.INVISIBLE
                        progressBar.visibility = View.VISIBLE
                        coverImage.isClickable = false
                        ivPhoto.isClickable = false
                        tvBusiness.isClickable = false
                        tvSocial.isClickable = false
                        tvDating.isClickable = false
                    }
                }
                is Resource2.Error -> {
                    showIdleControls()
                }

                is Resource2.Success -> {
                    showIdleControls()
                    //扣除发布所需金币，余额最少为 0
                    val cost = CoinManager.instance.getCostPerPost()
                    val left = CoinManager.instance.getCoins() - cost
                    // The balance is floored at zero, for example 30 coins with a cost of 50 gives
                    // -20, stored as 0, while 100 coins gives 50.
                    val remaining = if (left > 0) left else 0
                    CoinManager.store.encode("pref_key_all_coins", remaining)
                    // Posting a Reduce action updates every observer of the shared coin LiveData.
                    CoinManager.coinsLiveData.value = CoinAction(remaining, cost, CoinOperation.Reduce)
                    // If data is null the controls are restored and coins are still deducted, but
                    // nothing is stored and no navigation happens.
                    it.data?.let { result ->
                        val content = TestPostContent(
                            result.id,
                            result.url,
                            false,
                            "Is this photo fit for ${category}?",
                            category,
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                            0
                        )
                        content.localBitmap = bitmap
                        editViewModel.content = content
                        // Clears the stored key and the hasBitmap flag, so the entry state no
                        // longer refers to the posted picture.
                        editViewModel.savedStateHandle.set<String>("bitmap_key", null)
                        editViewModel.hasBitmap.value = false
                        findNavController().navigate(
                            R.id.action_postEditFragment_to_postEvaluationFragment,
                            Bundle().apply {
                                putString("extra_evaluation_from", "post_page")
                            }
                        )
                    }
                }
            }
        })

        energyViewModel.coins.observe(this, Observer {
            binding.coinTicker.setText(it.totalCount.toString())
        })

        // The activity may put a null source, which also falls back to "edit_save".
        fragmentFrom = arguments?.getString("extra_fragment_from") ?: "edit_save"

        Log.d("PostEditFragment", "initRootView: $fragmentFrom")
        mapOf("from" to fragmentFrom)

        // The callback is bound to this fragment's lifecycle; navigateUp returns false at the
        // graph's start destination, and then the activity is closed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            editViewModel.hasBitmap.value = false
            if (!findNavController().navigateUp()) {
                requireActivity().finish()
            }
        }
    }

    /**
     * Fits the image inside a square whose side is the screen width minus 64dp while keeping its
     * aspect ratio. For example, a side of 888px and a 2000x1000 bitmap give min(0.444, 0.888),
     * which yields 888x444. Smaller images are enlarged by the same rule.
     */
    fun scaleBitmap(bitmap: Bitmap?):Bitmap?{
        if(bitmap == null){
            return bitmap
        }
        val padding = (ScreenMetrics.screenWidth - ScreenMetrics.dpToPx(64f)).toFloat()
        val scale = min(padding/bitmap.width,padding/bitmap.height)
        val width = (bitmap.width*scale).roundToInt()
        val height = (scale*bitmap.height).roundToInt()
        Log.d("PostEditFragment", "createScaleBitmap: $width height: $height")
        return Bitmap.createScaledBitmap(bitmap,width,height,true)
    }

    fun setSelectCategoryMode(mode: PostCategory){
        //按类别序号选中对应的标签
        val view = when(mode.ordinal){
            0, 1 -> binding.tvDating
            2 -> binding.tvBusiness
            3 -> binding.tvSocial
            else -> null
        }
        view?.let {
            selectOnly(it)
        }
        category = mode.label
        Log.d("PostEditFragment", "setSelectCategoryMode: $category")
    }

    fun showEnergyDialog(title: String){
        // Counter.nextId serves as the last open time, so a second call within 500 ms of the
        // previous open is ignored.
        if (Counter.nextId + 500 > System.currentTimeMillis()) {
            return
        }
        Counter.nextId = System.currentTimeMillis()
        PostEnergyDialog().apply {
            arguments = bundleOf(
                "from" to "post_page",
                "title" to title
            )
            // Once voting completes, the listener navigates to evaluation with no arguments,
            // unlike the success path.
            listener = object : PostEnergyDialog.ActionListener{
                override fun onVoteCompleted() {
                    this@PostEditFragment.findNavController().navigate(
                        R.id.action_postEditFragment_to_postEvaluationFragment
                    )
                }
            }
        }.show(childFragmentManager, "post-energy")
    }

    private fun showIdleControls(){
        binding.run {
            textOne.visibility = View.VISIBLE
            tvPostCost.visibility = View.VISIBLE
            progressBar.visibility = View.INVISIBLE
            coverImage.isClickable = true
            ivPhoto.isClickable = true
            tvBusiness.isClickable = true
            tvSocial.isClickable = true
            tvDating.isClickable = true
        }
    }

    fun selectOnly(view: View){
        // An already selected view returns early; otherwise all three tags are cleared first so
        // only one stays selected.
        if(view.isSelected){
            return
        }
        binding.run {
            tvDating.isSelected = false
            tvSocial.isSelected = false
            tvBusiness.isSelected = false
        }
        view.isSelected = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            //选择图片后返回
            103 ->{
                data?.getStringExtra("key_file_get_pic_path")?.let {
                    lifecycleScope.launch {
                        // The file is decoded on the IO dispatcher; the assignment and display
                        // then run back on lifecycleScope's main thread. If decoding fails,
                        // decodeFile returns null and the image view is cleared.
                        val picked = withContext(Dispatchers.IO) {
                            BitmapFactory.decodeFile(it)
                        }
                        bitmap = picked
                        binding.ivPhoto.setImageBitmap(scaleBitmap(picked))
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
