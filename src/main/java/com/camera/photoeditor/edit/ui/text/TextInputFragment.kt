/*
 * Fragment that edits a text item's content in a text field with the soft keyboard, sharing a
 * FontViewModel with its parent fragment. Each time it is created or shown again, it refills the
 * field, focuses it, opens the keyboard and applies the font reported by the TextInputCallback. A
 * global layout listener treats the keyboard as open once it covers more than a third of the
 * screen. When the keyboard falls back after being open, hideInput sends the text to the callback,
 * closes the keyboard and hides the fragment. The listener is added when the view is created or
 * shown and removed when hidden.
 */
package com.camera.photoeditor.edit.ui.text

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.bitmap.ScreenMetrics
import app.databinding.TextInputBinding
import app.edit.text.item.FontViewModel
import com.camera.photoeditor.utils.CacheBitmapUtils
import photo.collage.cn.R

/**
 * 文字输入界面
 */
class TextInputFragment : Fragment() {

    private lateinit var dataBinding: TextInputBinding

    /**
     * The owner is the parent fragment, so both get the same FontViewModel instance;
     * requireParentFragment throws if this fragment is not a child fragment.
     */
    private val viewModel: FontViewModel by viewModels(ownerProducer = { requireParentFragment() })

    companion object {
        /**
         * Default Value
         */
        private const val defaultValue = 0

    }


    var listener: TextInputCallback? = null

    /**
     * Empty input sends DOUBLE_TAP_HINT. Otherwise newlines are trimmed and then spaces, in that
     * order: "\n Hi \n" becomes "Hi", but "Hi\n " becomes "Hi\n", because the trailing space
     * shields the newline from the first trim.
     */
    fun hideInput() {
        activity?.run {
            val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(dataBinding.tvInput.windowToken, defaultValue)
            listener?.apply {
                val inputContent = dataBinding.tvInput.text.toString()
                val text =
                    if (inputContent.isEmpty()) {
                        FontViewModel.DOUBLE_TAP_HINT
                    } else {
                        inputContent.trim('\n').trim(' ')
                    }
                this.setInputText(text)
            }
            // The hide transaction is posted 400 ms later on the input view;
            // commitAllowingStateLoss commits even if the host state is already saved.
            dataBinding.tvInput.postDelayed({
                this@TextInputFragment.fragmentManager?.run {
                    beginTransaction()?.run {
                        hide(this@TextInputFragment)
                        commitAllowingStateLoss()
                    }
                }
            }, 400)
        }
    }

    /**
     * A field holding real text is reloaded from hintText with the cursor at the end. A field that
     * is empty or holds DOUBLE_TAP_HINT is cleared, so the user types into an empty field.
     */
    private fun refreshInput() {
        val emptyString = FontViewModel.DOUBLE_TAP_HINT
        if (emptyString != dataBinding.tvInput.text.toString() && dataBinding.tvInput.text.isNotEmpty()) {
            dataBinding.tvInput.setText(viewModel.hintText.value)
            dataBinding.tvInput.setSelection(dataBinding.tvInput.text.length)
        } else {
            dataBinding.tvInput.setText("")
        }
        // After 100 ms the field takes focus and toggleSoftInput flips the keyboard state, which
        // opens it only when it is currently closed.
        dataBinding.tvInput.postDelayed({
            dataBinding.tvInput.requestFocus()
            activity?.run {
                (this.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.run {
                    toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }, 100)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated with no parent and not attached; the fragment manager attaches the returned
        // root.
        dataBinding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_text_input,
                null,
                false
            )
        dataBinding.fragment = this
        dataBinding.viewModel = viewModel
        val cacheKey = this.arguments?.getString("bitmap_key") ?: ""
        dataBinding.closeIcon.setImageBitmap(
            CacheBitmapUtils.fetchBitmap(
                cacheKey
            )
        )
        dataBinding.lifecycleOwner = this
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs before onActivityCreated, whose refreshInput then decides whether
        // this text stays or is cleared.
        dataBinding.tvInput.setText(viewModel.hintText.value)
        dataBinding.root.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
    }

    /**
     * Non-default fonts are loaded by passing getInputText() to Typeface.createFromFile as a file
     * path; an empty value leaves the typeface unchanged.
     */
    private fun applyTypeface() {
        if (listener?.isDefaultFont() == true) {
            dataBinding.tvInput.typeface = context?.let {
                ResourcesCompat.getFont(
                    it,
                    R.font.montserrat
                )
            }
        } else {
            listener?.apply {
                Log.e("TextInput", "${this.getInputText()}")
                if (this.getInputText().isEmpty()) return
                dataBinding.tvInput.typeface =
                    Typeface.createFromFile(this.getInputText())
            }
        }
    }


    private var keyboardVisible = false
    /**
     * For example, with a screen height of 2400 and a visible frame of 1300, the difference is
     * 1100, which is above 800, so the keyboard counts as open. A later small difference calls
     * hideInput only if it was open before, so layout passes with the keyboard still closed do
     * nothing.
     */
    private val keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        dataBinding.root.getWindowVisibleDisplayFrame(rect)
        val screenHeight = ScreenMetrics.screenHeight
        var keypadHeight = screenHeight - (rect.bottom - rect.top)
        if (keypadHeight > screenHeight / 3) {
            keyboardVisible = true
        } else {
            if (!keyboardVisible) return@OnGlobalLayoutListener
            hideInput()
            keyboardVisible = false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        refreshInput()
        applyTypeface()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.run {
            setSoftInputMode(7)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * When shown, the field, font and listener are restored; when hidden, the listener is removed.
     * The callback gets the hidden flag either way.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshInput()
            applyTypeface()
            dataBinding.root.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
        } else {
            dataBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
        }
        listener?.onVisibilityChanged(hidden)
    }


    interface TextInputCallback {
        fun onVisibilityChanged(hidden: Boolean)

        fun getInputText(): String

        fun isDefaultFont(): Boolean

        fun setInputText(inputText: String)
    }


}
