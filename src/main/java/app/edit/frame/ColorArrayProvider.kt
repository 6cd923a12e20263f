/*
 * Each call reads the frame background color strings from the application's resources, through one
 * shared instance.
 */
package app.edit.frame

import com.camera.photoeditor.PhotoApplication
import photo.collage.cn.R

class ColorArrayProvider : () -> Array<String> {
    override fun invoke(): Array<String> {
        return PhotoApplication.instance.resources
            .getStringArray(R.array.frame_background_color)
    }

    companion object {
        val instance = ColorArrayProvider()
    }
}
