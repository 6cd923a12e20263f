package com.camera.photoeditor.download

import app.collage3.CollageGiftSource
import app.collage3.ElementData
import app.collage3.ElementSourceRegistry
import app.gift.PreviewableGift

import java.io.File

interface EffectDownloadable: Downloadable, PreviewableGift, ElementData {
    override val elementName: String

    override val elementShowName: String

    override val giftName: String

    override val previewUrl: String

    // Adds this effect to the gift source unless it is already known there or in the registry
    override fun processAfterDownload(validPath: File?): Boolean {
        // The contains checks mean calling this again adds nothing. validPath is not used, and the
        // result is always true.
        if (!(CollageGiftSource.getInstance().gifts.contains(this) || ElementSourceRegistry.instance.allElements.contains(this))) {
            CollageGiftSource.getInstance().add(this)
        }
        return true
    }
}
