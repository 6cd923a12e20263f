/*
 * Shows a survey dialog that asks why an edit was discarded. It offers six fixed reasons, toggled
 * through StateViewModel flags, and a grid of extra options read from the remote "Survey" config.
 * initView builds the grid, fills it from the DiscardReason Options array and ties the confirm
 * button to canConfirm. toggleDescription keeps mainChoices in step with the flags, and
 * onItemClick does the same for choices and the grid. Only the six flags set canConfirm, so grid
 * picks alone leave confirm disabled. Both the confirm and cancel views close through dismiss,
 * which records in DialogPrefs that the dialog was shown and when.
 */
package com.camera.photoeditor.ui.dialog.edit

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.camera.photoeditor.BaseDialogFragment
import app.edit.adapter.TypedListAdapter
import app.databinding.EditDiscardBinding
import app.dialog.DialogPrefs
import app.ui.state.StateViewModel
import app.bitmap.ScreenMetrics
import app.config.remote.RemoteConfigs
import java.util.Collections
import java.util.IdentityHashMap
import app.ad.express.JsonObject2
import eu.davidea.flexibleadapter.FlexibleAdapter
import photo.collage.cn.R

class EditDiscardDialogFragment : BaseDialogFragment<EditDiscardBinding>(),
        FlexibleAdapter.OnItemClickListener {
    override fun getLayoutId(): Int = R.layout.fragment_dialog_edit_discard

    /**
     * Serves as the grid's adapter and also as its item-click source; onItemClick reads the
     * adapter's selectedPositions to decide whether a tap adds or removes.
     */
    var adapter = TypedListAdapter<EditDiscardItem>(mutableListOf())
    /**
     * Texts of the grid items currently selected, in the order they were picked; onItemClick adds
     * and removes them.
     */
    private val choices = mutableListOf<String>()
    /**
     * Drives the confirm button's background and enabled state through the observer set in
     * initView; it starts false, so confirm starts disabled.
     */
    private val canConfirm = MutableLiveData<Boolean>(false)
    val viewModel by viewModels<StateViewModel>()
    /**
     * Description texts of the fixed reasons whose flags are set, kept by toggleDescription.
     */
    private val mainChoices = mutableListOf<String>()

    override fun initView(root: View, savedInstanceState: Bundle?) {
        with(binding.recyclerView) {
            // Lays the remote options out three to a row.
            layoutManager = GridLayoutManager(this@EditDiscardDialogFragment.context, 3)
            // Gives the layout the view model whose flags toggleDescription flips.
            binding.state = viewModel
            val itemDecoration = eu.davidea.flexibleadapter.common.FlexibleItemDecoration(this@EditDiscardDialogFragment.context!!)
                    .apply {
                        addItemViewType(R.layout.item_edit_discard)
                        withOffset(14)
                    }
            addItemDecoration(itemDecoration)
            // Inside with(recyclerView) a bare adapter means the RecyclerView's own property, so
            // the right side is qualified to reach the fragment's adapter.
            adapter = this@EditDiscardDialogFragment.adapter
            this@EditDiscardDialogFragment.adapter
                    .addListener(this@EditDiscardDialogFragment)
            this@EditDiscardDialogFragment.adapter
                    .setMode(2)
        }

        val json = JsonObject2(
                RemoteConfigs.getMap("Survey")
        ).getJsonObject("DiscardReason")
        json.getJsonObject("Content")
        val list = mutableListOf<String>()
        // Keeps only String entries of Options, so numbers or nested objects in the config produce
        // no grid item.
        json.getJsonArray("Options").map {
            if (it is String) {
                list.add(it)
            }
        }
        adapter.updateDataSet(list.map { EditDiscardItem(it) })
        binding.dialogFragment = this
        // The observer runs again on every canConfirm change, so toggleDescription alone decides
        // when confirm looks and acts enabled.
        canConfirm.observe(this, Observer {
            val confirmButton = binding.btnConfirm
            if (it) {
                confirmButton.setBackgroundResource(R.drawable.bg_rate_alert_btn)
            } else {
                confirmButton.setBackgroundResource(R.drawable.bg_rate_alert_btn_unchecked)
            }
            confirmButton.isEnabled = it
        })
        binding.btnConfirm.setOnClickListener {
            if (canConfirm.value == true) {
                // Gathers the picked grid texts, the picked fixed reasons and any non-empty
                // free-text fields under the keys choice, main_choice, other and more.
                if (choices.size > 0 || mainChoices.size > 0) {
                    val map = IdentityHashMap<String, String>()
                    choices.forEach {
                        map["choice"] = it
                    }

                    mainChoices.forEach {
                        map["main_choice"] = it
                    }

                    if (!TextUtils.isEmpty(binding.editText.text)) {
                        map["other"] = binding.editText.text.toString()
                    }

                    if (!TextUtils.isEmpty(binding.editTextForth.text)) {
                        map["more"] = binding.editTextForth.text.toString()
                    }
                    DialogPrefs.INSTANCE.hasShownDiscardDialog()
                }
            } else {
                Collections.singletonMap("choice", "none")
                if (!DialogPrefs.INSTANCE.hasShownDiscardDialog()) {
                    Collections.singletonMap("choice", "none")
                }
            }
            // Both branches end here, so every tap on confirm closes the dialog.
            dismiss()
        }
        binding.cancelView.setOnClickListener { dismiss() }
    }

    /**
     * Note the inverted flag: isAdd false sets the reason's flag and adds its text, and isAdd true
     * clears it. For example, toggleDescription(3, false) sets thirdFlag, grows the scroll area to
     * dpToPx(325f), sets seventhFlag and canConfirm, and adds tvDescribeThird's text. An index
     * outside 1 to 6 yields an empty string and changes no flag, but the height, canConfirm and
     * mainChoices steps below still run.
     */
    fun toggleDescription(index: Int, isAdd: Boolean) {
        val des = when (index) {
            1 -> {
                viewModel.firstFlag.value = !isAdd
                binding.tvDescribeFirst.text.toString()
            }
            2 -> {
                viewModel.secondFlag.value = !isAdd
                binding.tvDescribeSecond.text.toString()
            }
            3 -> {
                viewModel.thirdFlag.value = !isAdd
                binding.tvDescribeThird.text.toString()
            }
            4 -> {
                viewModel.fourthFlag.value = !isAdd
                binding.tvDescribeForth.text.toString()
            }
            5 -> {
                viewModel.fifthFlag.value = !isAdd
                binding.tvDescribeFifth.text.toString()
            }
            6 -> {
                viewModel.sixthFlag.value = !isAdd
                // Posting defers the scroll to a later pass of the message queue, so it runs after
                // the sixth reason's flag change has been queued for layout.
                binding.scrollView.post {
                    binding.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                }
                binding.tvDescribeSixth.text.toString()
            }
            else -> ""
        }

        // Reasons 3, 4 and 6 enlarge the scroll area and raise seventhFlag; once none of them is
        // set, it shrinks back to dpToPx(270f).
        if (viewModel.thirdFlag.value == true ||
                viewModel.sixthFlag.value == true ||
                viewModel.fourthFlag.value == true
        ) {
            binding.scrollView.layoutParams.height = ScreenMetrics.dpToPx(325f)
            viewModel.seventhFlag.value = true
        } else {
            binding.scrollView.layoutParams.height = ScreenMetrics.dpToPx(270f)
            viewModel.seventhFlag.value = false
        }


        canConfirm.value = viewModel.firstFlag.value == true ||
                viewModel.secondFlag.value == true ||
                viewModel.thirdFlag.value == true ||
                viewModel.fourthFlag.value == true ||
                viewModel.fifthFlag.value == true ||
                viewModel.sixthFlag.value == true

        // Adding does not check for duplicates, and remove drops only the first equal text.
        if (!isAdd) {
            mainChoices.add(des)
        } else {
            mainChoices.remove(des)
        }
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position) as EditDiscardItem
        // A tap on a selected item clears it, and a tap on an unselected one selects it; each
        // branch refreshes that row and mirrors the change in choices. If two options share a
        // text, removing drops the first match in choices.
        if (adapter.selectedPositions.contains(position)) {
            adapter.selectedPositions.remove(position)
            adapter.notifyItemChanged(position)
            choices.remove(item.text)
        } else {
            adapter.toggleSelection(position)
            adapter.notifyItemChanged(position)
            choices.add(item.text)
        }
        return true
    }

    override fun dismiss() {
        // Calling super first closes the dialog; the preference writes then run on every close,
        // whether from confirm or from cancel.
        super.dismiss()
        DialogPrefs.INSTANCE.hasShownDiscardDialog()
        // Remember that the survey was shown and when
        DialogPrefs.INSTANCE.putBoolean2("pref_key_edit_discard_dialog_has_show", true)
        DialogPrefs.INSTANCE.putLong2("pref_key_edit_discard_dialog_has_show_time", System.currentTimeMillis())
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Outside touches and back can't close the dialog, so only the confirm and cancel views
        // dismiss it.
        // A window feature can't be requested once the dialog has its content view, which it
        // gets right after this view is created.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setOnKeyListener(BackKeyListener)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    fun initData() {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // dialog is assumed non-null here. A transparent window lets the layout's own background
        // give the dialog its shape, and zero decor padding lets the content fill the window.
        dialog!!.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setDimAmount(0.8f)
            it.decorView.setPadding(0, 0, 0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is created, for it to take
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.RateAlertDialogLucky)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns false for every key, so it never consumes one, and back is left to the dialog, which
     * is not cancelable.
     */
    private object BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                event.action
            }
            return false
        }
    }

}
