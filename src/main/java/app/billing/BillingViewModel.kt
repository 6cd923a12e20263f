/*
 * Holds the state behind a subscription page: the entrance that opened it, the chosen purchase
 * option, SKU prices, the feature and benefit lists to show, and a selection/countdown pair.
 * startCountdown marks a check as pending and, if nothing is selected yet, feeds a 10 ms
 * main-thread interval to CountdownObserver. countdownSeconds starts at 3, countdownValid turns it
 * into a flag through CountdownRangeFilter, and refresh puts it back to 3. hasSelection reports
 * true only after startCountdown has run and selectedIndex has moved above -1. Prices come from
 * the BillingRepository singleton, keyed by priceStrategy's label.
 */
package app.billing

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.tracker.CameraBaseViewModel
import app.bitmap.AbTestHelper
import app.bitmap.AbTestKey
import app.billing.binding.BillingItem
import app.billing.binding.ProPurchaseOption
import com.camera.photoeditor.billing.view.BillingActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import photo.collage.cn.R

class BillingViewModel : CameraBaseViewModel() {

    /**
     * Price strings keyed by String; null until assigned.
     */
    var skuPrices: HashMap<String, String>? = null
    /**
     * Set only by startCountdown; hasSelection stays false until it is true, whatever
     * selectedIndex holds.
     */
    var pendingCheck = false
    /**
     * Compared by isFirstOpenMode against the FirstOpenEntrance enum name, so the launcher must
     * store that exact name.
     */
    @JvmField
    var entrance = ""
    /**
     * Starts as a ProPurchaseOption, like priceStrategy, but is a separate instance assigned on
     * its own.
     */
    var billingMode: BillingItem = ProPurchaseOption()

    /**
     * Seconds left on the countdown. countdownValid derives from it, so writing it (as refresh
     * does) re-evaluates that flag for observers.
     */
    @JvmField
    val countdownSeconds = MutableLiveData(3L)

    /**
     * Six icon/text resource pairs in display order.
     */
    var features = listOf(
            BillingFeatureData(
                    R.drawable.billing_icon_noads,
                    R.string.billing_feature_noad
            ),
            BillingFeatureData(
                    R.drawable.billing_icon_background,
                    R.string.billing_feature_fit
            ),
            BillingFeatureData(
                    R.drawable.billing_icon_filter,
                    R.string.billing_feature_fiter
            ),
            BillingFeatureData(
                    R.drawable.billing_icon_sticker,
                    R.string.billing_feature_sticker
            ),
            BillingFeatureData(
                    R.drawable.billing_icon_glitch,
                    R.string.billing_feature_glitch
            ),
            BillingFeatureData(
                    R.drawable.billing_icon_font,
                    R.string.billing_feature_font
            )
    )

    /**
     * -1 means nothing is selected; startCountdown starts its interval only in that state.
     */
    val selectedIndex = MutableLiveData(-1L)

    /**
     * Null until a SKU is chosen.
     */
    var selectedSku = null as String?

    @JvmField
    var priceStrategy: BillingItem = ProPurchaseOption()

    /**
     * Read once when the view model is built; later changes in BillingUtils are not picked up
     * here.
     */
    val appVersionCode = BillingUtils.INSTANCE.getTrialVariant()

    /** The page mode when the launcher names none: the trial variant's page. */
    val defaultBillingMode: Int
        get() = appVersionCode

    /**
     * String resources for the benefit lines, in display order.
     */
    val enjoyTextIds = listOf(
            R.string.billing_effect_enjoy_all_feature,
            R.string.billing_effect_feature_weekly,
            R.string.billing_effect_ad_free,
            R.string.billing_effect_cancel_anytime
    )

    /**
     * True only while countdownSeconds is 1, 2 or 3: for example 3 gives true, 0 gives false.
     */
    @JvmField
    val countdownValid = countdownSeconds.map { CountdownRangeFilter.instance.apply(it) }

    /**
     * The normal path asks BillingRepository for the price of the SKU named by
     * priceStrategy.labelFor(), with the default count of 0.
     */
    val priceText: String
        get() {
            Log.d("BillingVM", "get price isFirstOpenMode:${this.isFirstOpenMode} ")
            if (this.isFirstOpenMode) {
                BillingRepository.getInstance()!!
                // reads the repository's lateinit context, which is not initialized here
                throw UninitializedPropertyAccessException("lateinit property context has not been initialized")
            }
            return BillingRepository.getInstance()
                    .getPriceForSku(priceStrategy.labelFor())
        }

    /**
     * entrance starts as "", so this stays false until entrance is set to the enum name.
     */
    val isFirstOpenMode: Boolean
        get() = BillingActivity.Launcher.EntranceType.FirstOpenEntrance.name == this.entrance

    /**
     * Returns true only when the A/B variant read below is 2; any other variant, or the branch
     * that skips the lookup, gives false.
     */
    fun isFirstOpenBillingPage(): Boolean {
        var firstShow = 0
        // When this check holds, firstShow keeps 0 and the result is false without consulting the
        // A/B test.
        if (BillingUtils.INSTANCE.isFirstLaunchAtLeast("1.8.0")) {
            Log.d(
                    "BillingUtils",
                    "isFirstOpenBillingPageMode: version is before version 1.8.0"
            )
        } else {
            // The variant name passed is "firstopen_subscription", lower-cased at runtime; 0 is
            // the fallback variant, which also yields false.
            firstShow = AbTestHelper.instance.getTestVariant(
                    AbTestKey.Firstopen_Subscribe,
                    "Firstopen_Subscription".lowercase(),
                    0
            )
        }
        return firstShow == 2
    }

    /** Puts the countdown back at its start, 3, for the subscription added on resume. */
    fun refresh() {
        countdownSeconds.value = 3L
    }

    /**
     * Requires both a pending check and a selectedIndex above -1, for example 0. A null value
     * turns the comparison into null, which is not 1, so that case is false.
     */
    fun hasSelection(): Boolean {
        return pendingCheck && selectedIndex.value?.compareTo(-1) == 1
    }

    /**
     * Marks the check as pending even when a selection already exists; only the interval start
     * depends on selectedIndex.
     */
    fun startCountdown() {
        pendingCheck = true
        // Only with no selection (-1) is a ticker started; any chosen index skips it.
        if (selectedIndex.value == -1L) {
            addDisposable {
                // Emits 0, 1, 2 and so on from time zero every 10 ms, for Int.MAX_VALUE ticks
                // (about 248 days). Ticks are delivered on the main thread to CountdownObserver,
                // and errors go to ErrorIgnoreConsumer. The subscription is handed to
                // addDisposable.
                Observable.intervalRange(0, Int.MAX_VALUE.toLong(), 0, 10, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                CountdownObserver<Long>(this),
                                ErrorIgnoreConsumer<Throwable>()
                        )
            }
        }
    }
}
