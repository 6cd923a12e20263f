/*
 * Holds the text, color, typeface and size shown in a text view, all copied from a
 * TemplateOperationText.
 */
package app.template

import android.graphics.Color
import android.graphics.Typeface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationText

class TemplateTextViewModel : ViewModel() {
    @JvmField
    var text = MutableLiveData("")
    @JvmField
    var color = MutableLiveData(Color.WHITE)
    var textSize: Float = 40f
    var typeface: Typeface? = null

    fun bindText(op: TemplateOperationText, textViewWidth: Float) {
        color.value = op.color
        text.value = op.textStr
        typeface = op.paint.typeface
        // Rescales the size from board width to view width, so size 80 on a 1000-wide board in a
        // 500-wide view gives 40.
        textSize = op.textSize * textViewWidth / op.boardSize.width
    }
}
