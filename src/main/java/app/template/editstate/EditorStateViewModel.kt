/*
 * Holds editor state in a ViewModel: the edit and save bitmaps, page name, save format, source and
 * event name.
 */
package app.template.editstate

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel

class EditorStateViewModel : ViewModel() {
    var editBitmap: Bitmap? = null
    var saveBitmap: Bitmap? = null
    var pageName: String = "edit_save_page"
    var saveFormat = "jpg"
    var fromSource: String = ""
    var flurryEvent = ""
}
