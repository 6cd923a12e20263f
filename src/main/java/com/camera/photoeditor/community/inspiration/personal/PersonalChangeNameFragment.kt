/*
 * Bottom-anchored dialog for editing a display name, with a live counter capped at 15 characters.
 * Once the activity exists, it styles the dialog window. A posted callback then opens the soft
 * keyboard and attaches a length watcher to the input. A global layout listener is registered when
 * the view is created or the fragment is unhidden, and removed when it is hidden. The listener
 * watches the visible window height and, when the keyboard closes after being open, hides it and
 * schedules the dismiss runnable.
 */
package com.camera.photoeditor.community.inspiration.personal

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import app.bitmap.ScreenMetrics
import app.community.UserViewModel
import app.community.inspiration.personal.DismissNameRunnable
import app.community.inspiration.personal.NameLengthWatcher
import app.community.inspiration.personal.PersonalViewModel
import app.databinding.BasePersonalNameBinding
import app.di.ComponentMarker
import com.camera.photoeditor.BaseDialogFragment
import photo.collage.cn.R

class PersonalChangeNameFragment : BaseDialogFragment<BasePersonalNameBinding>(),
    ComponentMarker {

    val editViewModel: UserViewModel by activityViewModels()

    private val sharedViewModel: PersonalViewModel by activityViewModels()

    /**
     * Upper bound shown in the counter text; initView starts the counter at zero of this value,
     * giving "0/15".
     */
    @JvmField
    val maxNameLength = 15

    // Once the soft keyboard has been shown and then closes, hide it and post the dismiss runnable
    private val keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        binding.root.getWindowVisibleDisplayFrame(rect)
        val screenHeight = ScreenMetrics.screenHeight
        // The keyboard counts as open when it covers more than a third of the screen: with a 2400
        // px screen, a 1400 px visible frame leaves 1000 > 800, so open; a 2300 px frame leaves
        // 100, so closed.
        if (screenHeight - (rect.bottom - rect.top) > screenHeight / 3) {
            keyboardVisible = true
        } else if (keyboardVisible) {
            activity?.let { activity ->
                val imm = activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.tvInput.windowToken, 0)
                binding.tvInput.postDelayed(DismissNameRunnable(this), 400)
            }
            // Resetting the flag means another open followed by a close is needed before a second
            // dismiss is posted.
            keyboardVisible = false
        }
    }

    /**
     * Set only by keyboardListener, this makes the dismiss path wait until the keyboard has been
     * seen open, so layouts before it appears do not close the dialog.
     */
    var keyboardVisible = false


    override fun getLayoutId(): Int {
        return R.layout.fragment_personal_change_name
    }


    override fun initView(root: View, savedInstanceState: Bundle?) = with(binding) {
        // Exposes this fragment to the layout's data binding expressions.
        binding.fragment = this@PersonalChangeNameFragment
        setCount("0/$maxNameLength")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The title bar is already off: STYLE_NO_TITLE (onCreate) requests it before the dialog's
        // content is added; requesting a window feature here, after the content, throws.
        super.onActivityCreated(savedInstanceState)
        // Transparent background, 0.8 dim, bottom gravity, no decor padding and full width turn
        // the dialog into a sheet along the bottom of the screen; the dialog must already exist
        // here or the !! throws.
        dialog!!.window?.run {
            setBackgroundDrawable(ColorDrawable(0))
            setDimAmount(0.8f)
            setGravity(Gravity.BOTTOM)
            decorView.setPadding(0, 0, 0, 0)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Posting runs after the input view is attached; the watcher is added right after
        // showKeyboard returns, while its focus request is still pending for 100 ms.
        binding.tvInput.post {
            showKeyboard()
            binding.tvInput.apply {
                addTextChangedListener(NameLengthWatcher(this@PersonalChangeNameFragment))
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.RateAlertDialogLucky)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun showKeyboard() {
        val length = binding.tvInput.text.length
        // Moves the cursor past any existing text before focusing.
        binding.tvInput.setSelection(length)
        binding.tvInput.postDelayed({
            binding.tvInput.requestFocus()
            val imm =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // If the activity is gone, the as? cast yields null and no keyboard toggle happens.
            imm?.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }, 100L)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing again reopens the keyboard and re-registers the layout listener; hiding removes
        // it, so keyboard changes while hidden cannot trigger a dismiss.
        if (!hidden) {
            showKeyboard()
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
        } else {
            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
        }
    }

    override fun onViewDestroyed() {
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
