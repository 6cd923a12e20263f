/*
 * Runs the grab game screen: onCreate loads the chance count, picks a gift rule for the session,
 * wires the toolbar and go button, starts the banner blink timer and, in guide mode, the guide
 * hand. A go click spends one chance and tries to catch a scene entry inside a scroll and wave
 * window. It resolves a gift from LuckyGiftStore.rule or via PromoClient into a shared holder, and
 * when the grab animation ends it shows the box-open or bomb dialog. Bitmaps are decoded through a
 * soft-reference cache, and onDestroy stops the timer, the guide animator and the disposables.
 */
package com.camera.photoeditor.lucky

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.preference.PreferenceManager
import app.databinding.LuckyGameBinding
import app.lucky.game.BombAnimationEndListener
import app.lucky.game.BoxImageTarget
import app.lucky.game.BoxOpenAnimationEndListener
import app.lucky.game.BoxOpenClickListener
import app.lucky.game.DecreaseChanceAction
import app.lucky.game.GuideDialogCloseListener
import app.lucky.game.GuideHandAnimator
import app.lucky.game.LuckyChanceCounter
import app.lucky.game.LuckyGuideMode
import app.lucky.game.MusicPlayerCreator
import app.lucky.game.MusicPlayerStarter
import app.lucky.game.PromoClient
import app.lucky.game.RoundedBoxImageTarget
import app.lucky.game.ShowCaughtGiftAction
import app.gift.GiftItem
import app.gift.EmptyGift
import app.gift.FixedGiftRule
import app.gift.Gift
import app.gift.GiftClaimCallback
import app.gift.GrabGift
import app.gift.IndexedGift
import app.gift.LuckyGiftStore
import app.gift.PreviewableGift
import app.gift.ThresholdRule
import app.animation.AnimationEndListener
import app.animation.BounceState
import app.animation.LuckyItem
import app.animation.UnitValueAnimator
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.lucky.gamescene.GameSceneView
import com.camera.photoeditor.lucky.view.GoButton
import com.camera.photoeditor.lucky.view.RotatingImageView
import java.lang.ref.SoftReference
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.doAsync
import photo.collage.cn.R
import io.reactivex.disposables.CompositeDisposable

class LuckyActivity: AppCompatActivity() {
    companion object {
        const val DEFAULT_CODE = 0
        /**
         * Reading value creates the player on first use, so ButtonListener and the go button share
         * one instance per activity.
         */
        fun getMusicPlayer(activity: LuckyActivity) = activity.musicPlayer.value
        fun getChanceManager(activity: LuckyActivity) = activity.chanceManager
        /**
         * Shows giftName in tv_grab_toast: it fades in over 200 ms, holds for 1000 ms and fades
         * out over 200 ms, 1400 ms in total, and is left at alpha 0.
         */
        fun showGrabToast(topActivity: LuckyActivity, giftName: String) {
            topActivity.findViewById<AppCompatTextView>(R.id.tv_grab_toast).text = giftName
            val show = ObjectAnimator.ofFloat(topActivity.findViewById<AppCompatTextView>(R.id.tv_grab_toast), "alpha", 0f, 1f)
                .setDuration(200L)
            val stay = ObjectAnimator.ofFloat(topActivity.findViewById<AppCompatTextView>(R.id.tv_grab_toast), "alpha", 1f, 1f)
                .setDuration(1000L)
            val hide = ObjectAnimator.ofFloat(topActivity.findViewById<AppCompatTextView>(R.id.tv_grab_toast), "alpha", 1f, 0f)
                .setDuration(200L)
            AnimatorSet().apply {
                playSequentially(show, stay, hide)
                start()
            }
        }
    }
    /**
     * Lazily created, so the activity context is ready when it is first read.
     */
    private val preferences = lazy { PreferenceManager.getDefaultSharedPreferences(this) }
    /**
     * The player is given this activity's lifecycle.
     */
    private val musicPlayer = lazy { LuckyMusicPlayer(this, lifecycle) }
    private val headsetGuide = lazy { LuckyGuideMode(this) }
    /**
     * Non-null only while the guide hand bounces; hideGuideHand cancels it and resets it to null.
     */
    var guideAnimator: ValueAnimator? = null
    lateinit var from: String
    lateinit var databinding: LuckyGameBinding
    @JvmField var grabCount = 0
    /**
     * Decoded resources keyed by resource id. Soft references let the runtime reclaim them under
     * memory pressure, after which loadBitmap decodes them again.
     */
    private val bitmapCache = mutableMapOf<Int, SoftReference<Bitmap>>()
    private val disposables = CompositeDisposable()
    lateinit var chanceManager: LuckyChanceCounter
    /**
     * Toggles the banner background every 460 ms on its own thread, and is cancelled in onDestroy.
     */
    lateinit var bannarLightsShiningTimer: Timer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The caller must pass a from extra; without it the !! throws and the screen fails to
        // open.
        from = intent.getStringExtra("from")!!
        databinding = DataBindingUtil.setContentView(this, R.layout.activity_lucky)
        // The callback keeps the title binding in step with every later change of the count; the
        // next line sets the first value.
        chanceManager = LuckyChanceCounter(this) {
            databinding.title = it.toString()
        }
        databinding.title = chanceManager.chanceCount.toString()
        // Reset on each creation. The go button passes its current value as the rule index and
        // then increments it, so the first grab of a session passes 1.
        LuckyGiftStore.dailyLimit = 1
        // Coupon images are preloaded only on a creation that finds the store disabled. The loads
        // use the application context, so they are not tied to this activity.
        if (!LuckyGiftStore.enabled) {
            LuckyGiftStore.enabled = true
            LuckyGiftStore.coupons.forEach {
                Glide.with(PhotoApplication.instance).load(it.buildOpenUrl()).preload()
            }
        }
        if (from == "Lucky_Unlock") {
            val effectGift = intent.getParcelableExtra<Parcelable>("effects_item")
            // The flag is read before being cleared, so only the first unlock entry sees true and
            // gets a threshold of 1; later ones get 5.
            val firstFromUnlock = preferences.value.getBoolean("first_from_unlock", true)
            preferences.value.edit().putBoolean("first_from_unlock", false).apply()
            // Only a PreviewableGift becomes the rule's target; any other parcel leaves the
            // current rule unchanged.
            if (effectGift != null && effectGift is PreviewableGift) {
                LuckyGiftStore.rule = ThresholdRule(effectGift, if (firstFromUnlock) 1 else 5)
            }
        } else if (headsetGuide.value.guideMode) {
            // In guide mode the rule is built around the headset piece with index 0.
            LuckyGiftStore.rule = FixedGiftRule(IndexedGift("headset", 0))
        }
        // The answer to this remaining-count request is thrown away through NoOpCallback.
        PromoClient.requestRemainCount(chanceManager.chanceCount, NoOpCallback)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(ButtonListener( 0, this))
        findViewById<ImageView>(R.id.iv_help).setOnClickListener(ButtonListener( 1, this))
        // The selected state mirrors the saved mute flag, and this first read also creates the
        // music player.
        findViewById<ImageView>(R.id.iv_mute_button).isSelected = musicPlayer.value.muteEffects
        findViewById<ImageView>(R.id.iv_mute_button).setOnClickListener(ButtonListener(2, this))
        findViewById<ImageView>(R.id.iv_collection_button).setOnClickListener(ButtonListener( 3, this))
        findViewById<GoButton>(R.id.iv_go_button).setOnClickListener {
            // A non-null listener means a grab animation is still running, so further clicks are
            // ignored until it is cleared.
            if (findViewById<GameSceneView>(R.id.game_scene).gameState.listener != null) return@setOnClickListener
            hideGuideHand()
            // Position in entries of the entry being checked, used to remove the matched one.
            var entryIndex = 0
            if (getChanceManager(this).chanceCount > 0) {
                // Mutable holder shared by onGrabFinished and ResultCapture. It starts as EMPTY,
                // so a grab with no resolved gift opens an empty box.
                val gift = Ref.ObjectRef<Gift>()
                gift.element = EmptyGift.EMPTY
                val gameState = findViewById<GameSceneView>(R.id.game_scene).gameState
                // Called with the scene state and the caught item when the grab animation ends. No
                // item stops the scene, a bomb shows the bomb dialog, and any other box opens the
                // box dialog with whatever gift the holder has by then.
                val onGrabFinished = object : (BounceState, LuckyItem?) -> Unit {
                    override fun invoke(gameState: BounceState, item: LuckyItem?) {
                        if (item == null) {
                            gameState.setRunning(false)
                        } else if (item.boxType != LuckyItem.BoxType.BOMB) {
                            showBoxOpenDialog(item, gift.element, ShowCaughtGiftAction(this@LuckyActivity, gameState, gift.element))
                        } else {
                            showBombDialog(DecreaseChanceAction(this@LuckyActivity, gameState))
                        }
                    }
                }
                // the first entry lying within reach of the grab position is caught
                val picked: LuckyItem? = run {
                    // A hit needs computeScroll() minus rank to lie in 2.18..3.02 and
                    // computeWave() to lie within 0.42 of count. For example, scroll 5.5 and rank
                    // 3 give 2.5, which is inside, and wave 1.3 against count 1 differs by 0.3,
                    // also inside. A hit runs an 800 ms grab and a miss a 400 ms one; both set
                    // listener, so the go button stays blocked meanwhile.
                    if (gameState.listener == null) {
                        for (entry in gameState.entries) {
                            if (!(gameState.computeScroll() - entry.rank < 2.1799998f) && !(gameState.computeScroll() - entry.rank > 3.02f)
                                && !(gameState.computeWave() < entry.count - 0.42f) && !(gameState.computeWave() > entry.count + 0.42f)) {
                                gameState.current = entry
                                // The code removes the entry and returns at once, so the for loop
                                // never advances over the changed list.
                                gameState.entries.removeAt(entryIndex)
                                gameState.setRunning(true)
                                val animator = UnitValueAnimator(800L)
                                gameState.listener = animator
                                animator.addListener(AnimationEndListener(gameState, onGrabFinished))
                                animator.start()
                                return@run gameState.current
                            }
                            entryIndex++
                        }
                        val animator = UnitValueAnimator(400L)
                        gameState.listener = animator
                        animator.addListener(AnimationEndListener(gameState, onGrabFinished))
                        animator.start()
                    }
                    // Reached on a miss, or when an animation was already set; no entry is caught.
                    null
                }
                // Gift resolution runs only for caught non-bomb boxes, before the grab animation
                // ends, so a result stored right away is the one onGrabFinished shows.
                if (picked != null && picked.boxType != LuckyItem.BoxType.BOMB) {
                    // Captured before addChances(-1) below, so the promo request sees the count
                    // from before this grab was paid.
                    val chanceCountAtThisTime = getChanceManager(this).chanceCount
                    val giftSetter = ResultCapture(gift)
                    // Post-increment: the rule sees the old value, for example 1 on the first grab
                    // after onCreate, while dailyLimit becomes 2.
                    val index = LuckyGiftStore.dailyLimit++
                    val result = LuckyGiftStore.rule?.resolve(index, null)
                    // A rule gift is used once: the rule is cleared, the gift is marked owned and
                    // written into the holder. Otherwise PromoClient is asked, and
                    // GiftClaimCallback passes its answer to the same holder.
                    if (result != null) {
                        LuckyGiftStore.rule = null
                        LuckyGiftStore.INSTANCE.markOwned(result)
                        giftSetter(result)
                    } else {
                        PromoClient.requestRemainCount(
                            chanceCountAtThisTime,
                            GiftClaimCallback(index, giftSetter)
                        )
                    }
                }
                // One chance is spent per click whenever any remain, whether or not something was
                // caught.
                getChanceManager(this).addChances(-1)
                val player = getMusicPlayer(this)
                if (!player.muteEffects) {
                    // The click sound reuses the existing effect player. If none exists yet, one
                    // is created asynchronously, and MusicPlayerStarter is given the player.
                    val clickPlayer = player.effectPlayer
                    if (clickPlayer != null) {
                        clickPlayer.start()
                    } else {
                        player.doAsync(null, MusicPlayerCreator(player, R.raw.lucky_sound_button_click, MusicPlayerStarter(player)))
                    }
                }
            } else {
                // With no chances left nothing is spent or played; the out-of-grabs dialog is
                // shown, and back dismisses it.
                findViewById<ConstraintLayout>(R.id.out_of_grabs_dialog).visibility = View.VISIBLE
            }
        }
        // Starts at once and flips isEnabled every 460 ms. The flip is posted to the UI thread
        // because TimerTask runs on the timer's own thread.
        bannarLightsShiningTimer = Timer(false).apply {
            schedule(object: TimerTask() {
                override fun run() {
                    runOnUiThread {
                        findViewById<ImageView>(R.id.lucky_game_top_banner_bg).isEnabled = !findViewById<ImageView>(R.id.lucky_game_top_banner_bg).isEnabled
                    }
                } }, 0L, 460L)
        }
        if (getHeadsetGuide().guideMode) {
            // The stub exists only until it is inflated, so the guide dialog and hand are set up
            // at most once per layout.
            findViewById<ViewStub>(R.id.stub_guide)?.let {
                it.visibility = View.VISIBLE
                findViewById<AppCompatButton>(R.id.btn_guide_play).setOnClickListener(GuideDialogCloseListener(this))
                findViewById<ImageView>(R.id.iv_guide_hand).visibility = View.VISIBLE
                // The value swings from -1 to 1 and back every 420 ms without end.
                // GuideHandAnimator gets the hand's starting bottom margin to offset from.
                guideAnimator = ValueAnimator.ofFloat(-1f, 1f).apply {
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    duration = 420L
                    val guideBottomMargin = findViewById<ImageView>(R.id.iv_guide_hand).run { (layoutParams as ConstraintLayout.LayoutParams).bottomMargin }
                    addUpdateListener(GuideHandAnimator(this@LuckyActivity, guideBottomMargin))
                    start()
                }
            }
        }
    }

    /**
     * Prepares the box-open Lottie dialog. image_0 gets the prize picture chosen by gift type,
     * image_1 to image_4 the pictures for the box colour, and the OK button a BoxOpenClickListener
     * holding the shared bitmap holder. The content panel starts hidden and the rotating light
     * visible.
     */
    private fun showBoxOpenDialog(item: LuckyItem, gift: Gift, onClosed: ShowCaughtGiftAction) {
        findViewById<LottieAnimationView>(R.id.box_open_animation_view).addAnimatorListener(BoxOpenAnimationEndListener(this))
        findViewById<ConstraintLayout>(R.id.box_open_content).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.box_open_dialog).visibility = View.VISIBLE
        findViewById<RotatingImageView>(R.id.iv_boxopen_rotating_light).visibility = View.VISIBLE
        // Holds the prize bitmap for BoxOpenClickListener. The Glide targets may fill it later, so
        // it starts as null.
        val boxBitmap = Ref.ObjectRef<Bitmap?>()
        boxBitmap.element = null
        // The first matching branch wins. Anything unmatched, such as EMPTY, shows the empty box
        // without the rotating light.
        when (gift) {
            is GrabGift -> {
                findViewById<AppCompatTextView>(R.id.tv_box_open_title).setText(R.string.lucky_congratulations)
                findViewById<AppCompatTextView>(R.id.tv_box_open_subtitle).setText(R.string.lucky_5_more_chances)
                findViewById<LottieAnimationView>(R.id.box_open_animation_view).updateBitmap("image_0", loadBitmap(R.drawable.lucky_5_grabs))
            }
            is GiftItem -> {
                findViewById<AppCompatTextView>(R.id.tv_box_open_title).setText(R.string.lucky_congratulations)
                findViewById<AppCompatTextView>(R.id.tv_box_open_subtitle).setText(R.string.lucky_coupon)
                // image_0 stays cleared until the coupon picture arrives through BoxImageTarget.
                findViewById<LottieAnimationView>(R.id.box_open_animation_view).updateBitmap("image_0", null)
                Glide.with(this).asBitmap().load(gift.buildOpenUrl()).into(BoxImageTarget(this, boxBitmap))
            }
            is PreviewableGift -> {
                findViewById<AppCompatTextView>(R.id.tv_box_open_title).setText(R.string.lucky_congratulations)
                findViewById<AppCompatTextView>(R.id.tv_box_open_subtitle).setText(R.string.lucky_effect)
                // A bundled placeholder fills image_0 at once. The preview loaded by Glide then
                // goes to RoundedBoxImageTarget with the same holder.
                boxBitmap.element = loadBitmap(R.drawable.gift_effects)
                findViewById<LottieAnimationView>(R.id.box_open_animation_view).updateBitmap("image_0", boxBitmap.element)
                Glide.with(this).asBitmap().load(gift.previewUrl).into(RoundedBoxImageTarget(this, boxBitmap))
            }
            is IndexedGift -> {
                findViewById<AppCompatTextView>(R.id.tv_box_open_title).setText(R.string.lucky_congratulations)
                findViewById<AppCompatTextView>(R.id.tv_box_open_subtitle).setText(R.string.lucky_piece)
                val paint = Paint(Paint.FILTER_BITMAP_FLAG)
                paint.style = Paint.Style.FILL
                // Unknown names fall back to the last base image, matching the else branch of the
                // piece table below.
                val baseBitmap = loadBitmap(when (gift.giftName) {
                    "camera" -> R.drawable.gift_camera
                    "25egift" -> R.drawable.gift_amazon25
                    "printer" -> R.drawable.gift_printer
                    "headset" -> R.drawable.gift_headset
                    "50egift" -> R.drawable.gift_amazon50
                    else -> R.drawable.gift_amazon100
                })
                // Drawing happens on a new bitmap of the base's size, so the cached base bitmap
                // itself is never changed.
                val giftBitmap = Bitmap.createBitmap(baseBitmap.width, baseBitmap.height, Bitmap.Config.ARGB_8888)
                // Each prize has nine pieces, with indices 0 to 8; any other index throws.
                val pieceRes = when (gift.giftName) {
                    "camera" -> when (gift.index) {
                        0 -> R.drawable.gift_camera_1
                        1 -> R.drawable.gift_camera_2
                        2 -> R.drawable.gift_camera_3
                        3 -> R.drawable.gift_camera_4
                        4 -> R.drawable.gift_camera_5
                        5 -> R.drawable.gift_camera_6
                        6 -> R.drawable.gift_camera_7
                        7 -> R.drawable.gift_camera_8
                        8 -> R.drawable.gift_camera_9
                        else -> throw RuntimeException()
                    }
                    "25egift" -> when (gift.index) {
                        0 -> R.drawable.gift_amazon25_1
                        1 -> R.drawable.gift_amazon25_2
                        2 -> R.drawable.gift_amazon25_3
                        3 -> R.drawable.gift_amazon25_4
                        4 -> R.drawable.gift_amazon25_5
                        5 -> R.drawable.gift_amazon25_6
                        6 -> R.drawable.gift_amazon25_7
                        7 -> R.drawable.gift_amazon25_8
                        8 -> R.drawable.gift_amazon25_9
                        else -> throw RuntimeException()
                    }
                    "printer" -> when (gift.index) {
                        0 -> R.drawable.gift_printer_1
                        1 -> R.drawable.gift_printer_2
                        2 -> R.drawable.gift_printer_3
                        3 -> R.drawable.gift_printer_4
                        4 -> R.drawable.gift_printer_5
                        5 -> R.drawable.gift_printer_6
                        6 -> R.drawable.gift_printer_7
                        7 -> R.drawable.gift_printer_8
                        8 -> R.drawable.gift_printer_9
                        else -> throw RuntimeException()
                    }
                    "headset" -> when (gift.index) {
                        0 -> R.drawable.gift_headset_1
                        1 -> R.drawable.gift_headset_2
                        2 -> R.drawable.gift_headset_3
                        3 -> R.drawable.gift_headset_4
                        4 -> R.drawable.gift_headset_5
                        5 -> R.drawable.gift_headset_6
                        6 -> R.drawable.gift_headset_7
                        7 -> R.drawable.gift_headset_8
                        8 -> R.drawable.gift_headset_9
                        else -> throw RuntimeException()
                    }
                    "50egift" -> when (gift.index) {
                        0 -> R.drawable.gift_amazon50_1
                        1 -> R.drawable.gift_amazon50_2
                        2 -> R.drawable.gift_amazon50_3
                        3 -> R.drawable.gift_amazon50_4
                        4 -> R.drawable.gift_amazon50_5
                        5 -> R.drawable.gift_amazon50_6
                        6 -> R.drawable.gift_amazon50_7
                        7 -> R.drawable.gift_amazon50_8
                        8 -> R.drawable.gift_amazon50_9
                        else -> throw RuntimeException()
                    }
                    else -> when (gift.index) {
                        0 -> R.drawable.gift_amazon100_1
                        1 -> R.drawable.gift_amazon100_2
                        2 -> R.drawable.gift_amazon100_3
                        3 -> R.drawable.gift_amazon100_4
                        4 -> R.drawable.gift_amazon100_5
                        5 -> R.drawable.gift_amazon100_6
                        6 -> R.drawable.gift_amazon100_7
                        7 -> R.drawable.gift_amazon100_8
                        8 -> R.drawable.gift_amazon100_9
                        else -> throw RuntimeException()
                    }
                }
                val pieceBitmap = loadBitmap(pieceRes)
                val canvas = Canvas(giftBitmap)
                canvas.drawBitmap(baseBitmap,
                    Rect(0, 0, baseBitmap.width, baseBitmap.height),
                    Rect(0, 0, baseBitmap.width, baseBitmap.height), paint)
                // centre of the piece's cell in the 3x3 grid drawn on the base image
                val row = gift.index / 3
                val column = gift.index % 3
                val centerX = column * 146 + (299 - row * 26)
                val centerY = column * 26 + (row * 146 + 246)
                // The piece is drawn at its own size, centred on that point.
                canvas.drawBitmap(pieceBitmap,
                    Rect(0, 0, pieceBitmap.width, pieceBitmap.height),
                    Rect(centerX - pieceBitmap.width / 2, centerY - pieceBitmap.height / 2,
                        pieceBitmap.width / 2 + centerX, pieceBitmap.height / 2 + centerY), paint)
                boxBitmap.element = giftBitmap
                findViewById<LottieAnimationView>(R.id.box_open_animation_view).updateBitmap("image_0", boxBitmap.element)
            }
            else -> {
                findViewById<AppCompatTextView>(R.id.tv_box_open_title).setText(R.string.lucky_empty_box)
                findViewById<AppCompatTextView>(R.id.tv_box_open_subtitle).text = ""
                findViewById<LottieAnimationView>(R.id.box_open_animation_view).updateBitmap("image_0", loadBitmap(R.drawable.lucky_crying_face))
                findViewById<RotatingImageView>(R.id.iv_boxopen_rotating_light).visibility = View.INVISIBLE
            }
        }
        // Only non-bomb items reach this method; a box type other than the three colours throws.
        val boxRes: Int
        when (item.boxType) {
            LuckyItem.BoxType.BLUE_BOX -> {
                findViewById<LottieAnimationView>(R.id.box_open_animation_view).updateBitmap("image_1", loadBitmap(R.drawable.lucky_boxopen_blue_lib))
                findViewById<LottieAnimationView>(R.id.box_open_animation_view).updateBitmap("image_2", loadBitmap(R.drawable.lucky_boxopen_blue_front))
                findViewById<LottieAnimationView>(R.id.box_open_animation_view).updateBitmap("image_3", loadBitmap(R.drawable.lucky_boxopen_blue_light))
                boxRes = R.drawable.lucky_boxopen_blue
            }
            LuckyItem.BoxType.RED_BOX -> {
                findViewById<LottieAnimationView>(R.id.box_open_animation_view).updateBitmap("image_1", loadBitmap(R.drawable.lucky_boxopen_red_lib))
                findViewById<LottieAnimationView>(R.id.box_open_animation_view).updateBitmap("image_2", loadBitmap(R.drawable.lucky_boxopen_red_front))
                findViewById<LottieAnimationView>(R.id.box_open_animation_view).updateBitmap("image_3", loadBitmap(R.drawable.lucky_boxopen_red_light))
                boxRes = R.drawable.lucky_boxopen_red
            }
            LuckyItem.BoxType.PURPLE_BOX -> {
                findViewById<LottieAnimationView>(R.id.box_open_animation_view).updateBitmap("image_1", loadBitmap(R.drawable.lucky_boxopen_purple_lib))
                findViewById<LottieAnimationView>(R.id.box_open_animation_view).updateBitmap("image_2", loadBitmap(R.drawable.lucky_boxopen_purple_front))
                findViewById<LottieAnimationView>(R.id.box_open_animation_view).updateBitmap("image_3", loadBitmap(R.drawable.lucky_boxopen_purple_light))
                boxRes = R.drawable.lucky_boxopen_purple
            }
            else -> throw RuntimeException("impossible case")
        }
        // image_4 is set after the when, so every colour branch shares this one call.
        findViewById<LottieAnimationView>(R.id.box_open_animation_view).updateBitmap("image_4", loadBitmap(boxRes))
        // setOnClickListener replaces the previous listener, so the button refers to this gift's
        // action and bitmap holder.
        findViewById<AppCompatButton>(R.id.btn_box_open_ok).setOnClickListener(BoxOpenClickListener(this, onClosed, boxBitmap))
        // Playback starts only after all five images are set.
        findViewById<LottieAnimationView>(R.id.box_open_animation_view).playAnimation()
    }

    /**
     * Plays the bomb animation; BombAnimationEndListener receives the DecreaseChanceAction built
     * in onGrabFinished.
     */
    private fun showBombDialog(onEnd: DecreaseChanceAction) {
        findViewById<LottieAnimationView>(R.id.bomb_animation_dialog).addAnimatorListener(BombAnimationEndListener(this, onEnd))
        findViewById<LottieAnimationView>(R.id.bomb_animation_dialog).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.bomb_animation_dialog).playAnimation()
    }

    fun getHeadsetGuide() = headsetGuide.value

    /**
     * Returns the cached bitmap while its soft reference still holds it. Otherwise it decodes the
     * resource and replaces the cache entry, so an id used many times in showBoxOpenDialog is
     * decoded once.
     */
    fun loadBitmap(resId: Int): Bitmap {
        bitmapCache[resId]?.get()?.let { return it }
        val decodedBitmap = BitmapFactory.decodeResource(resources, resId)
        bitmapCache[resId] = SoftReference(decodedBitmap)
        return decodedBitmap
    }

    /**
     * Later calls only hide the view again, since the first call cancels the animator and sets it
     * to null.
     */
    fun hideGuideHand() {
        findViewById<ImageView>(R.id.iv_guide_hand).visibility = View.GONE
        guideAnimator?.let {
            it.cancel()
            guideAnimator = null
        }
    }

    /**
     * Back is swallowed while the bomb or box-open animation is showing. Otherwise it closes the
     * first visible dialog among help, guide and out-of-grabs, and leaves the screen only when
     * none is showing. The null-safe checks treat a dialog missing from the hierarchy as hidden.
     */
    override fun onBackPressed() {
        if (findViewById<LottieAnimationView>(R.id.bomb_animation_dialog).visibility == View.VISIBLE) return
        if (findViewById<ConstraintLayout>(R.id.box_open_dialog).visibility == View.VISIBLE) return
        if (findViewById<ConstraintLayout>(R.id.help_dialog)?.visibility == View.VISIBLE) {
            findViewById<ConstraintLayout>(R.id.help_dialog).visibility = View.GONE
            return
        }
        if (findViewById<ConstraintLayout>(R.id.guide_dialog)?.visibility == View.VISIBLE) {
            findViewById<ConstraintLayout>(R.id.guide_dialog).visibility = View.GONE
            return
        }
        if (findViewById<ConstraintLayout>(R.id.out_of_grabs_dialog)?.visibility == View.VISIBLE) {
            findViewById<ConstraintLayout>(R.id.out_of_grabs_dialog).visibility = View.GONE
            return
        }
        super.onBackPressed()
    }
    
    override fun onResume() {
        super.onResume()
        // In guide mode each resume resets the scene to a fixed 4520 ms run with five preset
        // entries, four boxes and one bomb, replacing whatever was left.
        if (getHeadsetGuide().guideMode) {
            findViewById<GameSceneView>(R.id.game_scene).gameState.run {
                setRunning(true)
                duration = 4520L
                entries.clear()
                entries.add(LuckyItem(0, 0, LuckyItem.BoxType.RED_BOX))
                entries.add(LuckyItem(0, 1, LuckyItem.BoxType.BLUE_BOX))
                entries.add(LuckyItem(0, 3, LuckyItem.BoxType.PURPLE_BOX))
                entries.add(LuckyItem(1, 0, LuckyItem.BoxType.PURPLE_BOX))
                entries.add(LuckyItem(1, 3, LuckyItem.BoxType.BOMB))
            }
        } else {
            findViewById<GameSceneView>(R.id.game_scene).gameState.apply { setRunning(false) }
        }
    }

    /**
     * The timer cancel stops further banner posts, and hideGuideHand ends the endless guide
     * animator.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
        bannarLightsShiningTimer.cancel()
        bitmapCache.clear()
        hideGuideHand()
    }

    override fun onPause() {
        super.onPause()
        findViewById<GameSceneView>(R.id.game_scene).gameState.apply { setRunning(true) }
    }
    
}
