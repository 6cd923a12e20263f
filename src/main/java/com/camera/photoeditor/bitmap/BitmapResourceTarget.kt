package com.camera.photoeditor.bitmap

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** A Glide target that hands the loaded bitmap to a callback. */
class BitmapResourceTarget(private val onReady: (Bitmap) -> Unit) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        onReady(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
