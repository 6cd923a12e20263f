package app.gift

/**
 * A gift that has a preview image.
 */
interface PreviewableGift : Gift {

    /** URL of the preview image. */
    val previewUrl: String
}
