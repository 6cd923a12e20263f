/*
 * Presents a full-screen dialog listing four ways to gain energy: a rewarded video, rating
 * pictures and two in-app purchases. Each row is an EnergyAdapterItem that wraps a DataItem, whose
 * amount comes from CoinManager config or a fallback default. Row taps reach onItemClick, which
 * branches on the row's EnergyType, and purchases go through buyEnergy, which ends in updateCount
 * animating the gained amount once billing succeeds. The dismissed flag gates that animation, and
 * dismiss() disposes the shared disposables before closing.
 */
package com.camera.photoeditor.edit.ui.post.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingRepository
import app.coin.CoinManager
import app.coin.CoinViewModel
import app.editor.core.common.util.click.ClickDebounce
import app.databinding.PostEnergyDialogBinding
import app.databinding.TextStokeBinding
import app.download.DownloadManager2
import app.edit.adapter.BindingViewHolder
import app.edit.adapter.TypedListAdapter
import app.editor.group.BaseItemBinder
import k.a.a.f.b.post.listener.EnergyAnimatorListener
import app.bitmap.ScreenMetrics
import app.bitmap.ToastHolder
import app.bitmap.NavigationUtils.getStringRes
import com.camera.photoeditor.BaseFullScreenDialogFragment
import com.camera.photoeditor.PhotoApplication
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R

class PostEnergyDialog : BaseFullScreenDialogFragment<PostEnergyDialogBinding>(),
    FlexibleAdapter.OnItemClickListener {

    var listener: ActionListener? = null

    private val viewModel by viewModels<CoinViewModel>()

    /**
     * Disposed in dismiss(); a disposed CompositeDisposable disposes anything added to it later
     * straight away.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Built when the fragment is constructed, so each config value is read once per instance, in
     * the row order video, vote, $0.99, $1.99. The vote amount is the per-picture coins times ten:
     * with the default 2 the row shows +20. Each Buy row reads its key twice, once for the title
     * and once for the count, so with the default of 10 both show 10.
     */
    private val adapter = TypedListAdapter(
        listOf(
            EnergyAdapterItem(
                DataItem(
                    "Watch a video ad",
                    CoinManager.instance.getConfigInt("Coins_Reward_Video", 5),
                    "GO",
                    EnergyType.VideoReward
                )
            ),
            EnergyAdapterItem(
                DataItem(
                    "Rate 10 pictures",
                    CoinManager.instance.getConfigInt("Coins_Vote_Picture", 2) * 10,
                    "GO",
                    EnergyType.VoteReward
                )
            ),
            EnergyAdapterItem(
                DataItem(
                    "Buy ${
                        CoinManager.instance.getConfigInt(
                            "Coins_Buy_Two_Energy",
                            10
                        )
                    } energies",
                    CoinManager.instance.getConfigInt(
                        "Coins_Buy_Two_Energy",
                        10
                    ),
                    "$0.99",
                    EnergyType.Buy99
                )
            ),
            EnergyAdapterItem(
                DataItem(
                    "Buy ${
                        CoinManager.instance.getConfigInt(
                            "Coins_Buy_Four_Energy",
                            30
                        )
                    } energies",
                    CoinManager.instance.getConfigInt(
                        "Coins_Buy_Four_Energy",
                        30
                    ),
                    "$1.99",
                    EnergyType.Buy199
                )
            )
        )
    )

    override fun getLayoutId(): Int = R.layout.dialog_post_energy

    override fun initView(root: View, savedInstanceState: Bundle?) {
        binding.dialog = this
        binding.recyclerView.apply {
            // Inside apply, a bare adapter means RecyclerView.adapter, so the qualified this is
            // needed to reach the fragment's field.
            adapter = this@PostEnergyDialog.adapter
        }
        adapter.addListener(this)


        // The ?: fallback covers a null arguments bundle; the getString default covers a missing
        // key.
        val from = arguments?.getString("from", "post_page") ?: "post_page"
        val title = arguments?.getString("title", "Energy") ?: "Energy"
        binding.tvEnergy.text = title
        // Event parameters are built but not reported
        mapOf("from" to from)

        // Result is not used
        BillingRepository.getInstance().loadingState.value == true
    }

    fun buyEnergy(count: Int, energyType: EnergyType) {
        // Ignore repeated taps within 500 ms
        val isQuickClick = if (System.currentTimeMillis() - ClickDebounce.lastClickTime >= 500) {
            ClickDebounce.lastClickTime = System.currentTimeMillis()
            false
        } else {
            true
        }
        if (isQuickClick) return

        if (!DownloadManager2.getNetworkHelper().isNetworkAvailable(-1)) {
            val text = getStringRes(R.string.unlock_toast_text_failed_no_net)
            // Cancelling the toast kept in ToastHolder and storing the new one makes repeated taps
            // replace the message instead of queueing several.
            ToastHolder.toast?.cancel()
            val toast = Toast.makeText(PhotoApplication.instance, text, Toast.LENGTH_SHORT)
            ToastHolder.toast = toast
            toast.show()
            return
        }

        // Every type other than Buy99 maps to the 1.99 product; onItemClick only passes Buy99 or
        // Buy199.
        val productId = if (energyType == EnergyType.Buy99) {
            "photoeditora.buyenergy.once99"
        } else {
            "photoeditora.buyenergy.once199"
        }

        // activity!! throws if the fragment is not attached. Only a result whose ordinal is 0, the
        // first constant of its enum, leads to updateCount; every other result is ignored here.
        BillingRepository.getInstance()
            .launchBillingFlowWithCallback(activity!!, productId, this) { result ->
                if (result.ordinal == 0) {
                    Log.d("PostEnergyDialog", "buyEnergy: ")
                    updateCount(count)
                }
            }
    }

    /**
     * Always returns true; a position with no item is ignored.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)
        if (item != null) {
            if (item.item.type == EnergyType.VideoReward) {
                mapOf<String, String?>("type" to "video")
                // Works on boundHolder, the holder from this item's latest bind; if the row was
                // never bound, these calls do nothing.
                item.boundHolder?.binding?.btnBuy?.text = ""
                item.boundHolder?.binding?.progressBar?.visibility = View.VISIBLE
            } else if (item.item.type == EnergyType.VoteReward) {
                // This is the same check bindViewHolder uses to show the button; when it is false,
                // the vote row shows its finished layout and a tap does nothing.
                if (CoinManager.instance.shouldShowVoteToast()) {
                    mapOf<String, String?>("type" to "vote")
                    listener?.onVoteCompleted()
                    dismiss()
                }
            } else if (item.item.type == EnergyType.Buy99) {
                buyEnergy(item.item.count, EnergyType.Buy99)
                mapOf<String, String?>("type" to "$0.99")
            } else if (item.item.type == EnergyType.Buy199) {
                buyEnergy(item.item.count, EnergyType.Buy199)
                mapOf<String, String?>("type" to "$1.99")
            }
        }

        return true
    }

    /**
     * Returns early once dismissed is set, so no view is touched after the dialog closes. The
     * set's 1000 ms duration and interpolator apply to both children: tvCount rises by 62 dp while
     * the five evenly spaced alpha keyframes fade it in over the first quarter of the interpolated
     * progress, hold it, then fade it out over the last quarter.
     */
    private fun updateCount(count: Int) {
        if (dismissed) return
        binding.tvCount.text = count.toString()

        AnimatorSet().apply {
            duration = 1000
            interpolator = PathInterpolatorCompat.create(0.22f, 0.61f, 0.35f, 1f)
            playTogether(
                ObjectAnimator.ofFloat(
                    binding.tvCount,
                    "translationY",
                    0f,
                    -ScreenMetrics.dpToPx(62F).toFloat()
                ),
                ObjectAnimator.ofFloat(
                    binding.tvCount,
                    "alpha",
                    0f,
                    1f,
                    1f,
                    1f,
                    0f
                )
            )
            addListener(EnergyAnimatorListener(this@PostEnergyDialog))
            start()
        }
    }

    @JvmField var dismissed = false

    override fun dismiss() {
        disposables.dispose()
        super.dismiss()
        // Result is not used
        BillingRepository.getInstance().loadingState.value == true
    }

    override fun onViewDestroyed() {
    }


    companion object {

    }

    interface ActionListener {
        fun onVoteCompleted()
    }

    /**
     * Value holder for one row; equals and hashCode both use all four fields, so items with equal
     * fields hash alike.
     */
    class DataItem(
        val title: String,
        val count: Int,
        val buttonText: String,
        val type: EnergyType
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DataItem) return false

            if (title != other.title) return false
            if (count != other.count) return false
            if (buttonText != other.buttonText) return false
            if (type != other.type) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + count
            result = 31 * result + buttonText.hashCode()
            result = 31 * result + type.hashCode()
            return result
        }

        override fun toString(): String {
            return "PostEnergyDataItem(title=$title, count=$count, btnText=$buttonText, type=$type)"
        }
    }

    class EnergyAdapterItem(
        val item: DataItem
    ) : BaseItemBinder() {

        /**
         * Null until the first bind, then replaced on each bindViewHolder call; onItemClick reads
         * it to change the video row.
         */
        var boundHolder: BindingViewHolder<TextStokeBinding>? = null

        override fun getLayoutRes(): Int {
            return R.layout.item_post_energy
        }

        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<*>>?,
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any?>?
        ) {
            // The type argument is not checked at runtime, so a holder with another binding fails
            // only when its fields are read.
            val viewHolder = holder as BindingViewHolder<TextStokeBinding>

            boundHolder = viewHolder

            viewHolder.binding.tvTitle.text = item.title
            viewHolder.binding.tvCount.text = "+${item.count}"
            viewHolder.binding.btnBuy.text = item.buttonText

            // Only the vote row toggles between the buy button and the finished layout; other rows
            // keep the layout's own visibility.
            if (item.type == EnergyType.VoteReward) {
                if (CoinManager.instance.shouldShowVoteToast()) {
                    viewHolder.binding.btnBuy.visibility = View.VISIBLE
                    viewHolder.binding.layoutFinish.visibility = View.GONE
                } else {
                    viewHolder.binding.btnBuy.visibility = View.GONE
                    viewHolder.binding.layoutFinish.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    sealed class EnergyType {
        object VideoReward : EnergyType()
        object VoteReward : EnergyType()
        object Buy99 : EnergyType()
        object Buy199 : EnergyType()
    }
}
