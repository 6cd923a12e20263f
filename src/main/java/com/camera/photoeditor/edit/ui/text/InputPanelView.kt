/*
 * Shows an input panel above the soft keyboard by watching the window's global layout. The
 * constructor inflates the layout and reads the status and navigation bar heights from system
 * dimension resources. It also wires the done button to the hide listener. While the view is
 * attached, a layout listener works out how much of the window the keyboard covers and subtracts
 * the system bars from it. It then shows, hides or resizes the edit placeholder to match. The done
 * button and the layout path both report closing through the one shared OnHideListener.
 */
package com.camera.photoeditor.edit.ui.text

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView
import photo.collage.cn.R

@SuppressLint("InternalInsetResource", "DiscouragedApi")
class InputPanelView : RelativeLayout {
    private lateinit var inputPanel: View
    private lateinit var editPlace: View
    private var statusBarHeight = 0
    private var navigationBarHeight = 0
    private var hasNavigationBar = false
    private var viewCache: HashMap<Int, View>? = null
    private var onHideListener: OnHideListener? = null

    @SuppressLint("InternalInsetResource")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.layout_input_panel, this)

        inputPanel = findViewById(R.id.cl_input)
        editPlace = findViewById(R.id.edit_place)

        // getIdentifier returns 0 when the platform has no such dimension, so the height falls
        // back to 0 instead of failing the lookup.
        val resourceId: Int =
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        statusBarHeight = if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
        //获取NavigationBar的高度
        navigationBarHeight =
            context.resources.getDimensionPixelSize(
                context.resources
                    .getIdentifier("navigation_bar_height", "dimen", "android")
            )

        hasNavigationBar = checkNavigationBar(context)

        Log.e(
            "InputPanelView",
            "statbar：" + statusBarHeight + "  navigationBarHeight = " + navigationBarHeight + "  hasNavigationBar = " + hasNavigationBar
        )

        if (null == viewCache) {
            viewCache = HashMap()
        }

        // The cache is filled on first lookup, so any later lookup of tv_done returns the same
        // view without another findViewById.
        var buttonSendMessage: View? = viewCache!!.get(R.id.tv_done)
        if (null == buttonSendMessage) {
            buttonSendMessage = this.findViewById<View>(R.id.tv_done)
            viewCache!!.put(R.id.tv_done, buttonSendMessage)
        }
        (buttonSendMessage as TextView).setOnClickListener(OnClickListener {
            onHideListener?.onHide()
        })
    }

    /**
     * Declared as an extension on InputPanelView so it can call the instance members
     * checkNavigationBar and getDeviceInfo. It is true only when a bar is reported and the brand's
     * Settings.Global key reads 0, and 0 is also the default when the key is absent.
     */
    companion object {
        /**
         * 是否需要底部 padding
         */
        private fun InputPanelView.needsNavigationBarPadding(context: Context): Boolean = checkNavigationBar(context) && Settings.Global.getInt(context.contentResolver, getDeviceInfo(), 0) == 0
    }

    //各厂商记录导航栏是否隐藏的 Settings.Global 键
    private fun getDeviceInfo(): String =
        when {
            // Build.BRAND is compared ignoring case and the first match wins; any brand not listed
            // uses the same key as the first branch.
            Build.BRAND.equals("HUAWEI", true) -> "navigationbar_is_min"
            Build.BRAND.equals("Xiaomi", true) -> "force_fsg_nav_bar"
            Build.BRAND.equals("HONOR", true) -> "navigationbar_is_min"
            Build.BRAND.equals("OPPO", true) -> "navigation_gesture_on"
            Build.BRAND.equals("samsung", true) -> "navigationbar_hide_bar_enabled"
            Build.BRAND.equals("VIVO", true) -> "navigation_gesture_on"
            else -> "navigationbar_is_min"
        }

    /**
     * 手机虚拟按键是否展示
     *
     * @return 是否需要虚拟按键 true:需要按键，false:不需要按键
     */
    fun checkNavigationBar(context: Context): Boolean {
        // Starts from the framework bool config_showNavigationBar, or false when that resource
        // does not exist.
        val resourceId =
            context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
        var hasNavigationBar =
            if (resourceId > 0) context.resources.getBoolean(resourceId) else false
        // SystemProperties is reached through reflection. A qemu.hw.mainkeys value of "1" forces
        // false and "0" forces true, while any other value, or any reflection failure, keeps the
        // resource result.
        try {
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val m = systemPropertiesClass.getMethod("get", String::class.java)
            val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            if ("1" == navBarOverride) {
                hasNavigationBar = false
            } else if ("0" == navBarOverride) {
                hasNavigationBar = true
            }
        } catch (e: Exception) {

        }
        return hasNavigationBar
    }

    fun setOnKeyBoardHideLinstener(onHideLightener: OnHideListener) {
        this.onHideListener = onHideLightener
    }

    fun getOnHideLightener(): OnHideListener? {
        return onHideListener
    }


    /**
     * Registration is paired with removal in onDetachedFromWindow, so the listener only runs while
     * this view is in a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {

        // Keyboard height is the root height minus the visible frame height, less the bars. For
        // example, with a root of 2400, a frame from 80 to 1400, a status bar of 80 and a
        // subtracted navigation bar of 130, the result is 2400 − 1320 − 80 − 130 = 870.
        val rect = Rect()
        getWindowVisibleDisplayFrame(rect)
        //键盘高度
        var keyboardHeight = rootView.height - (rect.bottom - rect.top);
        //需要减去status bar 的高度
        keyboardHeight -= statusBarHeight

        if (needsNavigationBarPadding(context)) {
            keyboardHeight -= navigationBarHeight
        }

        Log.e("InputPanelView", "键盘高度：" + keyboardHeight + "  measuredHeight = " + measuredHeight)

        // A height no larger than the navigation bar, including a negative one, counts as the
        // keyboard being closed and hides the panel.
        if (keyboardHeight <= navigationBarHeight && inputPanel.visibility == View.VISIBLE) {
            inputPanel.visibility = View.GONE
            onHideListener?.onHide()
            Log.d("InputPanelView", "布局隐藏")
        } else if (keyboardHeight > navigationBarHeight && inputPanel.visibility == View.GONE) {
            Log.d("InputPanelView", "布局显示")
            // On first show, the placeholder is sized to the keyboard height before the panel
            // becomes visible.
            editPlace.layoutParams = editPlace.layoutParams.apply {
                height = keyboardHeight
            }
            inputPanel.visibility = View.VISIBLE
        } else if (keyboardHeight > 0 && inputPanel.visibility == View.VISIBLE) {
            // While the panel is visible, the placeholder is reassigned only when the height
            // differs. Setting layoutParams requests another layout, which fires this listener
            // again.
            val inputLayoutParams = editPlace.layoutParams
            if (inputLayoutParams.height != keyboardHeight) {
                inputLayoutParams.height = keyboardHeight;
                editPlace.layoutParams = inputLayoutParams
            }
        }
    }

    /**
     * Called both by the done button and when the measured keyboard height drops enough to hide
     * the panel.
     */
    interface OnHideListener {
        fun onHide()
    }

    /**
     * Writes the same single field as setOnKeyBoardHideLinstener, so the last call wins; null
     * clears it.
     */
    fun setOnHideLightener(listener: OnHideListener?) {
        this.onHideListener = listener
    }


}
