/*
 * Holds the text editor's font list along with its hint, colour and enabled state for observers.
 * The font list is built lazily on the first read of fontItems.value, wrapping each edit font from
 * FontManager with its position. The composite disposable is disposed when the view model is
 * cleared.
 */
package app.edit.text.item

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bitmap.NavigationUtils
import app.collage3.FontManager
import kotlin.jvm.internal.Lambda
import photo.collage.cn.R

class FontViewModel : ViewModel() {
    @JvmField
    val fontItems: Lazy<kotlin.collections.ArrayList<ElementBase>> = lazy(FontListInitializer)
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    @JvmField
    var hintText: MutableLiveData<String> = MutableLiveData(DOUBLE_TAP_HINT)
    @JvmField
    var hintVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    @JvmField
    var editState: FlurryOutPut = FlurryOutPut()
    var enabledState: MutableLiveData<Boolean> = MutableLiveData(true)

    @JvmField
    var colorHex: MutableLiveData<String> = MutableLiveData("#FFFFFF")

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    companion object {
        /**
         * Resolved once, when the companion object is first initialised, and used as the initial
         * hintText.
         */
        val DOUBLE_TAP_HINT: String = NavigationUtils.getStringRes(R.string.edit_text_double_tap_to_change)

        private val EMPTY_INSTANCE: FontViewModel? = null
    }

    object FontListInitializer : Lambda<kotlin.collections.ArrayList<ElementBase>>(0), Function0<kotlin.collections.ArrayList<ElementBase>> {
        override fun invoke(): kotlin.collections.ArrayList<ElementBase> {
            // Indexes run from 0 in the order FontManager returns the fonts.
            return FontManager.getInstance().getEditFonts().mapIndexedTo(kotlin.collections.ArrayList<ElementBase>()) { index, it ->
                ElementBase(TextFontDataItem(it, index))
            }
        }
    }
}
