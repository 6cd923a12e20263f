package app.camera.frame

/**
 * Texture coordinates for the quad GlProgram.QUAD_COORDS (bottom-left, bottom-right, top-left,
 * top-right), one entry per way of turning or mirroring the input. NORMAL keeps texture row 0 at
 * the bottom of the target, which is what framebuffer-to-framebuffer passes need; FLIP_VERTICAL
 * shows a framebuffer upright on a window surface.
 */
enum class Orientation(val rotation: Int, val mirror: Boolean, val textureCoordinates: FloatArray) {
    NORMAL(0, false, floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)),
    FLIP_HORIZONTAL(0, true, floatArrayOf(1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f)),
    FLIP_VERTICAL(180, true, floatArrayOf(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f)),
    ROTATION_180(180, false, floatArrayOf(1f, 1f, 0f, 1f, 1f, 0f, 0f, 0f)),
    ROTATION_90(90, false, floatArrayOf(1f, 0f, 1f, 1f, 0f, 0f, 0f, 1f)),
    ROTATION_270(270, false, floatArrayOf(0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f)),
    ROTATION_90_FLIP(90, true, floatArrayOf(0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f)),
    ROTATION_270_FLIP(270, true, floatArrayOf(1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f));

    /** The same turn, mirrored left to right when [mirror] is 1. */
    fun mirrored(mirror: Int): Orientation {
        if (mirror == 0) return this
        return values().first { it.rotation == rotation && it.mirror != this.mirror }
    }

    companion object {
        @JvmField
        val defaults: List<Orientation> = values().toList()

        fun fromIndex(index: Int): Orientation = defaults[index]

        /** Degrees are taken modulo 360 and rounded down to a quarter turn. */
        fun fromRotation(degrees: Int): Orientation {
            val quarter = ((degrees % 360 + 360) % 360) / 90 * 90
            return values().first { it.rotation == quarter && !it.mirror }
        }
    }
}
