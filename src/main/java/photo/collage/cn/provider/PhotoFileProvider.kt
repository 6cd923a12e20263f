/*
 * Declares an AndroidX FileProvider subclass that adds no behavior of its own.
 */
package photo.collage.cn.provider

import androidx.core.content.FileProvider

class PhotoFileProvider : FileProvider()
