/*
 * Glide app module that turns off Glide's reading of modules declared in the manifest.
 */
package com.camera.photoeditor.widget.glide

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class GeneratedAppGlideModule : AppGlideModule() {
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
