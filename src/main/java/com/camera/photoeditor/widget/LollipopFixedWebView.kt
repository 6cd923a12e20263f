package com.camera.photoeditor.widget

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

// On API 22 and below the WebView is built on a context with a fresh configuration.
class LollipopFixedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : WebView(
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
        /**
         * Uses a default Configuration() instead of the caller's configuration.
         */
        context.createConfigurationContext(Configuration())
    } else {
        context
    },
    attrs,
    defStyleAttr,
    defStyleRes
)
