/*
 * Shows a text input over a template and hands the typed text back. setOperation binds a
 * TemplateOperationText into a view model shared with the parent fragment. Before this fragment is
 * added, the operation is held as pending instead. The pending operation is applied once the view
 * is laid out, or when the fragment is shown again. A global-layout listener compares the window's
 * visible frame with the screen height to tell when the keyboard is up. When the keyboard goes
 * down, hideKeyboard reports the trimmed text through InputListener and hides the fragment after a
 * delay. Hiding and showing the fragment removes and re-adds that listener and reports visibility
 * to the InputListener.
 */
package com.camera.photoeditor.ui.template

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.bitmap.ScreenMetrics
import app.databinding.TemplateInputBinding
import app.template.TemplateTextViewModel
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationText
import photo.collage.cn.R

class TemplateInputFragment : Fragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The owner is the parent fragment, so the parent and this input use the same
     * TemplateTextViewModel instance.
     */
    val viewModel: TemplateTextViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })
    lateinit var dataBinding: TemplateInputBinding
    /**
     * Becomes true only after the keyboard has been seen. This keeps layout passes that happen
     * before the keyboard opens from closing the input.
     */
    var keyboardVisible = false
    private var pendingOperation: TemplateOperationText? = null
    var listener: InputListener? = null

    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val rect = Rect()
            dataBinding.root.getWindowVisibleDisplayFrame(rect)
            // The keyboard counts as shown when it covers more than a third of the screen
            if (ScreenMetrics.screenHeight - (rect.bottom - rect.top) > ScreenMetrics.screenHeight / 3) {
                keyboardVisible = true
            } else if (keyboardVisible) {
                hideKeyboard()
                keyboardVisible = false
            }
        }
    }

    /**
     * bindText receives the input's current width. The typeface and pixel text size are then read
     * back from the view model and applied, so the field matches the bound operation.
     */
    fun applyPendingOperation() {
        pendingOperation?.let {
            val inputView = dataBinding.tvInput
            viewModel.bindText(it, inputView.width.toFloat())
            inputView.typeface = viewModel.typeface
            inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewModel.textSize)
            pendingOperation = null
        }
    }

    fun setOperation(operation: TemplateOperationText) {
        // Stores the operation for applyPendingOperation when the fragment is not yet added, since
        // the binding may not exist then.
        if (isAdded) {
            val inputView = dataBinding.tvInput
            viewModel.bindText(operation, inputView.width.toFloat())
            inputView.typeface = viewModel.typeface
            inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewModel.textSize)
            pendingOperation = null
        } else {
            pendingOperation = operation
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_template_input,
            container,
            false
        )
        dataBinding.templateFragment = this
        dataBinding.templateViewModel = viewModel
        dataBinding.lifecycleOwner = this
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun hideKeyboard() {
        val activity = activity ?: return
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(dataBinding.tvInput.windowToken, DEFAULT_VALUE)
        // Empty text is passed unchanged. Otherwise newlines are trimmed from both ends, then
        // spaces. For example, "\n hi \n" becomes " hi " and then "hi", but " \nhi" keeps its
        // inner newline and becomes "\nhi".
        listener?.onTextSubmitted(dataBinding.tvInput.text.toString().run {
            if (isEmpty()) this else this.trim('\n').trim(' ')
        })
        // The fragment is hidden 400 ms after the keyboard is asked to close.
        // commitAllowingStateLoss lets the hide go through even if state was saved in the
        // meantime.
        dataBinding.tvInput.postDelayed({
            fragmentManager?.beginTransaction()?.hide(this)?.commitAllowingStateLoss()
        }, 400)
    }

    fun showKeyboard() {
        // Puts the cursor after the existing text. Focus and the keyboard request wait 100 ms.
        dataBinding.tvInput.run {
            setSelection(text.length)
            postDelayed({
                requestFocus()
                (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.toggleSoftInput(DEFAULT_VALUE, InputMethodManager.HIDE_NOT_ALWAYS)
            }, 100)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Posted to the input so it runs after layout, when tvInput has a measured width to pass
        // to bindText.
        dataBinding.tvInput.post{
            applyPendingOperation()
            showKeyboard()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.setSoftInputMode(7)
    }

    override fun onDestroyView() {
        // The view is already off the window here, so the listener is taken off the window's observer.
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On being shown, applies any operation left pending, opens the keyboard and resumes
        // watching layouts. On hiding, it stops watching so layout changes no longer trigger
        // hideKeyboard.
        if (!hidden) {
            applyPendingOperation()
            showKeyboard()
            dataBinding.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }else{
            dataBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
        // hidden is passed as received, so true means the input was just hidden.
        listener?.onVisibilityChanged(hidden)
    }

    interface InputListener {
        fun onTextSubmitted(text: String)
        fun onVisibilityChanged(hidden:Boolean)
    }
}
