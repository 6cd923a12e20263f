/*
 * Builds a tooltip-style popup over an Activity: a translucent Dialog that holds a transparent
 * outer layer, a pointer triangle and a content box. The init block inflates the layout, creates
 * the Dialog and the animator sets, then applies defaults through the chained setters.
 * setDirection picks the triangle drawable and precomputes the anchor point, and
 * setBackgroundColor re-tints both drawables. show2 inserts the caller's content view, shows the
 * dialog and plays the show animators together; dismissWithAnimation plays the hide animators
 * before dismissing. Touches on the outer layer can be forwarded to the Activity and, on release,
 * close the popup.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RotateDrawable
import android.os.Build
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.annotation.ColorInt
import photo.collage.cn.R

class TooltipDialog(val mContext: Context) {
    var dialog: Dialog? = null
    lateinit var outsideLayout: RelativeLayout
    lateinit var triangleView: ImageView
    lateinit var contentLayout: LinearLayout
    lateinit var contentView: View
    lateinit var anchorView: View
    @JvmField var direction = 0
    var dismissOnTouchOutside = false
    var passTouchThrough = false
    lateinit var showAnimator: AnimatorSet
    lateinit var hideAnimator: AnimatorSet
    /**
     * Filled by callers; show2 and dismissWithAnimation play each list's contents together through
     * showAnimator and hideAnimator, and an empty list skips animation.
     */
    lateinit var hideAnimators: MutableList<Animator>
    lateinit var showAnimators: MutableList<Animator>
    /**
     * Screen point the triangle should touch, computed by setDirection from anchorView; it stays
     * [0, 0] if no anchor exists when setDirection runs.
     */
    lateinit var anchorLocation: IntArray
    /**
     * Last colour passed to setBackgroundColor, kept so setDirection can re-tint the drawables it
     * replaces.
     */
    private var backgroundColor = 0
    /**
     * Consumes every touch on the outer layer by returning true. With passTouchThrough the event
     * is also sent to the Activity, so the screen below still reacts; with dismissOnTouchOutside a
     * finger lift starts the hide sequence.
     */
    val outsideTouchListener = View.OnTouchListener { _, event ->
        if (mContext is Activity && passTouchThrough) {
            mContext.dispatchTouchEvent(event)
        }
        if (dismissOnTouchOutside) {
            if (dialog != null && event.actionMasked == MotionEvent.ACTION_UP) {
                dismissWithAnimation()
            }
        }
        true
    }

    /**
     * Any window without FLAG_FULLSCREEN returns false at once, and the cast requires mContext to
     * be an Activity. On API 28+ it reads the decor view's DisplayCutout through rootWindowInsets,
     * which is null while the view is detached. Older releases use vendor checks keyed on
     * Build.MANUFACTURER, and the reflective ones catch exceptions so a missing hidden API leaves
     * isNotch false.
     */
    fun hasNotch(): Boolean {
        val context = mContext
        if ((context as Activity).window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN ==
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        ) {
            var isNotch = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val window = context.window
                val windowInsets = window.decorView.rootWindowInsets
                if (windowInsets != null) {
                    val displayCutout = windowInsets.displayCutout
                    if (displayCutout != null) {
                        isNotch = true
                    }
                }
            } else {
                val manufacturer = Build.MANUFACTURER
                if (TextUtils.isEmpty(manufacturer)) {
                } else if (manufacturer.equals("HUAWEI", ignoreCase = true)) {
                    try {
                        val classLoader = context.classLoader
                        val clz = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
                        val method = clz.getMethod("hasNotchInScreen")
                        isNotch = method.invoke(clz) as Boolean
                    } catch (e: Exception) {
                    }
                } else if (manufacturer.equals("xiaomi", ignoreCase = true)) {
                    try {
                        val c = Class.forName("android.os.SystemProperties")
                        //参数类型
                        val get = c.getMethod("getInt", String::class.java, Int::class.java)
                        //参数
                        val hasNotch = (get.invoke(c, "ro.miui.notch", 1) as Int) == 1
                        if (hasNotch) {
                            isNotch = true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (manufacturer.equals("oppo", ignoreCase = true)) {
                    isNotch = context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
                } else if (manufacturer.equals("vivo", ignoreCase = true)) {
                    try {
                        val ftFeature = Class.forName("android.util.FtFeature")
                        val get = ftFeature.getMethod("isFeatureSupport", Int::class.javaPrimitiveType)
                        isNotch = get.invoke(ftFeature, 0x00000020) as Boolean
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return !isNotch
        }
        return false
    }

    /**
     * Values outside the five Direction constants fall back to BOTTOM. Setting new triangle and
     * content backgrounds discards earlier tints, so the stored colour is reapplied at the end.
     */
    fun setDirection(direction: Int): TooltipDialog {
        var direction = direction
        if (direction != Direction.TOP && direction != Direction.BOTTOM && direction != Direction.LEFT &&
            direction != Direction.RIGHT && direction != Direction.BOTTOM_BIAS_LEFT) {
            direction = Direction.BOTTOM
        }
        this.direction = direction
        when (direction) {
            Direction.TOP -> triangleView.setBackgroundResource(R.drawable.triangle_top)
            Direction.BOTTOM -> triangleView.setBackgroundResource(R.drawable.triangle_bottom)
            Direction.LEFT -> triangleView.setBackgroundResource(R.drawable.triangle_left)
            Direction.RIGHT -> triangleView.setBackgroundResource(R.drawable.triangle_right)
            Direction.BOTTOM_BIAS_LEFT -> triangleView.setBackgroundResource(R.drawable.triangle_top_bias)
        }
        contentLayout.setBackgroundResource(R.drawable.round_corner_bg)
        //预先计算位置
        if (::anchorView.isInitialized) {
            anchorView = anchorView
            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)
            when (this.direction) {
                Direction.TOP -> location[0] = location[0] + anchorView.width / 2
                Direction.BOTTOM_BIAS_LEFT -> location[0] = location[0] + anchorView.width / 2
                Direction.BOTTOM -> {
                    location[0] = location[0] + anchorView.width / 2
                    location[1] = location[1] + anchorView.height
                }
                Direction.LEFT -> location[1] = location[1] + anchorView.height / 2
                Direction.RIGHT -> {
                    location[0] = location[0] + anchorView.width
                    location[1] = location[1] + anchorView.height / 2
                }
            }
            anchorLocation = location
        }
        setBackgroundColor(backgroundColor)
        return this
    }

    val screenWidth: Int
        get() = mContext.resources.displayMetrics.widthPixels
    val statusBarHeight: Int
        get() {
            // getIdentifier returns 0 when the platform has no such dimen, and the height then
            // stays 0.
            val resourceId = mContext.resources.getIdentifier("status_bar_height", "dimen", "android")
            var statusBarHeight = 0
            if (resourceId > 0) {
                statusBarHeight = mContext.resources.getDimensionPixelSize(resourceId)
            }
            return statusBarHeight
        }
    /**
     * Display height in pixels minus the status bar; the status bar is not subtracted when
     * hasNotch returns true.
     */
    val availableHeight: Int
        get() {
            var statusBarHeight = statusBarHeight

            // 解决沉浸式界面刘海屏计算高度问题，在部分设备刘海屏不需要矫正
            if (hasNotch()) {
                statusBarHeight = 0
            }
            return mContext.resources.displayMetrics.heightPixels - statusBarHeight
        }

    /**
     * The triangle background must be a LayerDrawable whose shape_id layer is a RotateDrawable, or
     * the casts throw. The content background is tinted only when present, and a background that
     * is not a GradientDrawable also makes its cast throw.
     */
    fun setBackgroundColor(@ColorInt backgroundColor: Int): TooltipDialog {
        this.backgroundColor = backgroundColor
        // 填充三角形颜色
        val triLayerDrawable = triangleView.background as LayerDrawable
        val rotateDrawable = triLayerDrawable.findDrawableByLayerId(R.id.shape_id) as RotateDrawable
        val shape = rotateDrawable.drawable as GradientDrawable?
        if (shape != null) {
            shape.setColor(backgroundColor)
        } else {
            Toast.makeText(mContext, "shape is null", Toast.LENGTH_SHORT).show()
        }
        // 填充内容区域颜色
        val bgDraw = contentLayout.background as GradientDrawable?
        if (bgDraw != null) {
            bgDraw.setColor(backgroundColor)
        }
        return this
    }

    /**
     * 设置内容区域宽度：true 填满父布局，false 包裹内容
     */
    fun setFullWidth(b: Boolean): TooltipDialog {
        // Changes the existing LayoutParams and assigns them back, which makes the view request a
        // new layout.
        val params = contentLayout.layoutParams
        if (b) {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
        } else {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
        }
        contentLayout.layoutParams = params
        return this
    }

    /**
     * Does nothing unless the Dialog still exists and the Activity is not finishing. After an
     * animated dismissal has set dialog to null, later calls return without showing anything.
     */
    fun show2(): TooltipDialog {
        if (dialog != null) {
            if (mContext is Activity && !(mContext).isFinishing) {
                if (!::contentView.isInitialized) {
                    throw RuntimeException("您是否未调用setLayout()或者setLayoutResourceId()方法来设置要显示的内容呢？")
                }
                //设置tooltip内容
                if (contentLayout.childCount > 0) {
                    contentLayout.removeAllViews()
                }
                contentLayout.addView(contentView)
                dialog?.show()
                // Animators start after show(), so they run on a visible window; with an empty
                // list the dialog appears without animation.
                if (showAnimators.size > 0) {
                    showAnimator.playTogether(showAnimators)
                    showAnimator.start()
                }
            }
        }
        return this
    }

    @SuppressLint("NewApi")
    fun dismissWithAnimation() {
        if (hideAnimator.isRunning) {
            return
        }
        if (hideAnimators.size > 0) {
            hideAnimator.playTogether(hideAnimators)
            hideAnimator.start()
            hideAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    val context = mContext
                    if (context is Activity) {
                        try {
                            dismissSafely(dialog!!)
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        } finally {
                            dialog = null
                        }
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
        } else {
            dismissSafely(dialog!!)
        }
    }

    /**
     * Stores the flag and attaches the shared listener; passing false keeps the listener, so
     * touches are still consumed and can still be forwarded.
     */
    fun setOutsideTouchable(dismissOnTouchOutside: Boolean): TooltipDialog {
        this.dismissOnTouchOutside = dismissOnTouchOutside
        outsideLayout.setOnTouchListener(outsideTouchListener)
        return this
    }

    /**
     * setDirection checks each of these values by name, so a new constant has to be added to that
     * check and to both of its when blocks.
     */
    object Direction {
        const val TOP = 0
        const val BOTTOM = 1
        const val LEFT = 2
        const val RIGHT = 3
        const val BOTTOM_BIAS_LEFT = 4
    }

    companion object {
        /**
         * Skips dialogs whose Activity is finishing and dialogs that are not showing, and swallows
         * any exception thrown by dismiss().
         */
        fun dismissSafely(dialog: Dialog) {
            if (dialog.context is Activity) {
                if ((dialog.context as Activity).isFinishing) {
                    // if the Activity is finishing, just return
                    return
                }
            }
            if (dialog.isShowing) {
                try {
                    dialog.dismiss()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * mContext must be an Activity, or this cast throws. triangleView and contentLayout are found,
     * and anchorLocation is set, before setDirection runs, because setDirection sets their
     * backgrounds and re-tints them.
     */
    init {
        val layoutInflater = (mContext as Activity).layoutInflater
        val rootView = layoutInflater.inflate(R.layout.layout_easy_dialog, null)
        rootView.viewTreeObserver.addOnGlobalLayoutListener(PopupLayoutListener(this))
        outsideLayout = rootView.findViewById(R.id.rlOutsideBackground)
        setOutsideTouchable(true)
        triangleView = rootView.findViewById(R.id.ivTriangle)
        contentLayout = rootView.findViewById(R.id.llContent)
        dialog = Dialog(mContext, if (hasNotch()) android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
        else android.R.style.Theme_Translucent_NoTitleBar)
        dialog?.setContentView(rootView)
        dialog?.setOnDismissListener(DismissListener(this))
        dialog?.setOnShowListener(ShowListener(this))
        showAnimator = AnimatorSet()
        hideAnimator = AnimatorSet()
        showAnimators = ArrayList()
        hideAnimators = ArrayList()
        anchorLocation = IntArray(2)
        // 默认方向为 BOTTOM
        setDirection(Direction.BOTTOM)

        //点击外部自动消失功能默认开启
        setOutsideTouchable(true)
        //透明化自带点击消失功能的外部view
        outsideLayout.setBackgroundColor(Color.TRANSPARENT)
        //默认使用蓝色背景
        setBackgroundColor(Color.BLUE)
        //默认宽度填满父布局
        setFullWidth(true)
        // 设置默认左右margin 24px
        val contentLayoutParams = contentLayout.layoutParams as RelativeLayout.LayoutParams
        // These margins are raw pixels, not dp, so their visible size depends on screen density.
        contentLayoutParams.setMargins(24, 0, 24, 0)
        contentLayout.layoutParams = contentLayoutParams
    }
}
