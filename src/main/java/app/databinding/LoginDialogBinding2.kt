/*
 * Binds a login dialog's views to a LoginViewModel and a LoginDialogFragment, with dirty bits kept
 * in `_all`. Bit 0x1 means title changed, 0x2 subtitle changed, 0x4 fragment set, 0x8 view model
 * set, and 0x10 full rebind. The title and subtitle LiveData are observed under local slots 0 and
 * 1, so a change to either comes back through onFieldChange, which raises its bit. executeBindings
 * rereads only the LiveData whose mask is hit and pushes the values into the text views. Six
 * IndexedClickListener fields funnel taps into onItemClick, which either dismisses the fragment,
 * runs a third-party login through a shared delegate fragment, or toggles sign-up mode.
 */
package app.databinding

import android.text.Spanned
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LiveData

import app.community.login.FacebookLoginHandler
import app.community.login.GoogleLoginHandler
import app.community.login.InstagramLoginHandler
import app.community.login.LoginViewModel
import app.login.provider.LoginProvider
import app.lucky.ui.click.IndexedClickListener
import com.camera.photoeditor.community.login.LoginDialogFragment
import com.camera.photoeditor.community.widget.ButtonWithTextView
import com.camera.photoeditor.ui.login.ThirdLoginDelegateFragment
import com.draralio.sdk.R

class LoginDialogBinding2: LoginDialogBinding, IndexedClickListener.OnItemClickListener {
    
    // dirty flags
    var _all: Long

    // views
    val rootLayout: ConstraintLayout
    /**
     * Slot 1 of the mapped views. It gets closeListener, so a tap on it dismisses the dialog.
     */
    val dimView: View

    // listeners
    val toggleModeListener: View.OnClickListener
    val facebookLoginListener: View.OnClickListener
    val instagramLoginListener: View.OnClickListener
    val dismissListener: View.OnClickListener
    val googleLoginListener: View.OnClickListener
    val closeListener: View.OnClickListener

    /**
     * The 2 passed to super reserves the two local observable slots used for title and subtitle.
     */
    private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : super(component, view, 2,
            bindings[5] as ButtonWithTextView, bindings[4] as ButtonWithTextView, bindings[6] as ButtonWithTextView,
            bindings[8] as View, bindings[2] as ImageView, bindings[9] as Space, bindings[10] as TextView,
            bindings[11] as TextView, bindings[7] as TextView, bindings[3] as TextView) {
        // Replaced by 0x10 when invalidateAll runs at the end of the constructor.
        this._all = (-1).toLong()
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.setTag(null)
        dimView = bindings[1] as View
        dimView.setTag(null)
        primaryButton.setTag(null)
        secondaryButton.setTag(null)
        subtitleText.setTag(null)
        tertiaryButton.setTag(null)
        closeImage.setTag(null)
        titleText.setTag(null)
        // Lets this binding be found again from its root view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)

        // Each listener carries the index that onItemClick switches on. Index 6 goes to
        // subtitleText, 4 to primaryButton, 5 to tertiaryButton, 2 to closeImage, 3 to
        // secondaryButton, and 1 to dimView.
        toggleModeListener = IndexedClickListener(this, 6)
        facebookLoginListener = IndexedClickListener(this, 4)
        instagramLoginListener = IndexedClickListener(this, 5)
        dismissListener = IndexedClickListener(this, 2)
        googleLoginListener = IndexedClickListener(this, 3)
        closeListener = IndexedClickListener(this, 1)
        invalidateAll()
    }

    /**
     * No included layouts are passed, so slots 0 to 7 come from tagged views and slots 8 to 11
     * from thirdPartyLoginIds.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 12, null, thirdPartyLoginIds))

    override fun onItemClick(position: Int, view: View) {
        when (position) {
            // The close image and the dim view both just dismiss the dialog.
            1, 2 -> {
                mLoginFragment?.dismiss()
            }

            3 -> {
                mLoginFragment?.let {
                    it.showLoading()
                    val activity = it.requireActivity() as AppCompatActivity
                    val provider = LoginProvider.GoogleProvider.INSTANCE
                    val handler = GoogleLoginHandler(it)
                    // Reuses a delegate already registered under "login_fragment" rather than
                    // adding a second one with the same tag. The reused delegate's handler,
                    // provider and SDK flag are overwritten for this login.
                    val existing = activity.supportFragmentManager.findFragmentByTag("login_fragment") as ThirdLoginDelegateFragment?
                    val transaction: FragmentTransaction
                    if (existing == null) {
                        val created = ThirdLoginDelegateFragment()
                        created.resultListener = handler
                        created.loginConfig = provider
                        created.useSdk = true
                        transaction = activity.supportFragmentManager.beginTransaction().add(created, "login_fragment")
                    } else {
                        existing.resultListener = handler
                        existing.loginConfig = provider
                        existing.useSdk = true
                        transaction = activity.supportFragmentManager.beginTransaction().show(existing)
                    }
                    // Lets the transaction go through even if the activity has already saved its
                    // state.
                    transaction.commitAllowingStateLoss()

                    val extraMap = mapOf("thirdparty" to "Google", "API" to "${it.eventViewModel.buttonLabel.value}")
                }
            }

            4 -> {
                mLoginFragment?.let {
                    it.showLoading()
                    val activity = it.requireActivity() as AppCompatActivity
                    val provider = LoginProvider.FacebookProvider.INSTANCE
                    val handler = FacebookLoginHandler(it)
                    val existing = activity.supportFragmentManager.findFragmentByTag("login_fragment") as ThirdLoginDelegateFragment?
                    val transaction: FragmentTransaction
                    if (existing == null) {
                        val created = ThirdLoginDelegateFragment()
                        created.resultListener = handler
                        created.loginConfig = provider
                        created.useSdk = true
                        transaction = activity.supportFragmentManager.beginTransaction().add(created, "login_fragment")
                    } else {
                        existing.resultListener = handler
                        existing.loginConfig = provider
                        existing.useSdk = true
                        transaction = activity.supportFragmentManager.beginTransaction().show(existing)
                    }
                    transaction.commitAllowingStateLoss()

                    val extraMap = mapOf("thirdparty" to "Facebook", "API" to "${it.eventViewModel.buttonLabel.value}")
                }
            }

            5 -> {
                mLoginFragment?.let {
                    it.showLoading()
                    val activity = it.requireActivity() as AppCompatActivity
                    // useSdk is false for this case in both branches, unlike cases 3 and 4.
                    val provider = LoginProvider.FacebookProvider.INSTANCE
                    val handler = InstagramLoginHandler(it)
                    val existing = activity.supportFragmentManager.findFragmentByTag("login_fragment") as ThirdLoginDelegateFragment?
                    val transaction: FragmentTransaction
                    if (existing == null) {
                        val created = ThirdLoginDelegateFragment()
                        created.resultListener = handler
                        created.loginConfig = provider
                        created.useSdk = false
                        transaction = activity.supportFragmentManager.beginTransaction().add(created, "login_fragment")
                    } else {
                        existing.resultListener = handler
                        existing.loginConfig = provider
                        existing.useSdk = false
                        transaction = activity.supportFragmentManager.beginTransaction().show(existing)
                    }
                    transaction.commitAllowingStateLoss()

                    val extraMap = mapOf("thirdparty" to "Instagram", "API" to "${it.eventViewModel.buttonLabel.value}")
                }
            }

            6 -> {
                mLoginFragment?.let {
                    val vm = it.eventViewModel
                    // Flips between sign-up and log-in. showSignUp must already hold a value, or
                    // the `!!` throws.
                    vm.showSignUp.value = !vm.showSignUp.value!!
                    val extraMap = mapOf("direction" to if (vm.showSignUp.value == true) "Log_in2Sign_up" else "Sing_up2Log_in")
                }
            }

        }
    }

    companion object {
        val thirdPartyLoginIds = SparseIntArray()

        init {
            thirdPartyLoginIds.put(R.id.container, 8)
            thirdPartyLoginIds.put(photo.collage.cn.R.id.space, 9)
            thirdPartyLoginIds.put(photo.collage.cn.R.id.tv_describe, 10)
            thirdPartyLoginIds.put(photo.collage.cn.R.id.tv_terms, 11)
        }
    }

    override fun onFieldChange(localFieldId: Int, localFieldObj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                // localFieldId matches the slot given to updateLiveDataRegistration in
                // executeBindings: 0 for title, 1 for subtitle.
                return onChangeViewModelTitle(localFieldObj as LiveData<*>?, fieldId)
            }
            1 -> {
                return onChangeViewModelSubtitle(localFieldObj as LiveData<*>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeViewModelTitle(observable: LiveData<*>?, fieldId: Int): Boolean {
        // Only the whole-value change id (0) marks the field dirty. Other ids return false, which
        // means no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                this._all = this._all or 0x1
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelSubtitle(observable: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this._all = this._all or 0x2
            }
            return true
        }
        return false
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (_all != 0.toLong()) {
                return true
            }
        }
        // Unlike bindings with includes, only this binding's own bits matter here.
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 0x10 alone selects every branch in executeBindings, including the one-time listener
            // setup.
            this._all = 0x10
        }
        requestRebind()
    }

    override fun setLoginFragment(loginFragment: LoginDialogFragment?) {
        mLoginFragment = loginFragment
        synchronized(this) {
            // No view reads the fragment during binding, because click handlers look up
            // mLoginFragment when tapped. So 0x4 matches no mask in executeBindings.
            _all = _all or 0x4
        }
        notifyPropertyChanged(14)
        requestRebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variable = true
        if (14 == variableId) {
            setLoginFragment(value as LoginDialogFragment?)
        } else if (23 == variableId) {
            setViewModel(value as LoginViewModel?)
        } else {
            variable = false
        }
        return variable
    }

    override fun setViewModel(viewModel: LoginViewModel?) {
        mViewModel = viewModel
        synchronized(this) {
            _all = _all or 0x8
        }
        notifyPropertyChanged(23)
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = this._all
            this._all = 0
        }
        val viewModel = mViewModel
        var viewModelTitleGet: LiveData<String>? = null
        var viewModelSubtitleGet: LiveData<Spanned>? = null
        var viewModelTitleGetValue: String? = null
        var viewModelSubtitleGetValue: Spanned? = null

        // 0x1b is the union of the two masks below, so the view model is read only when either
        // text needs it.
        if (dirtyFlags and 0x1bL != 0L) {


            // 0x19 is title changed, view model set, or full rebind. Setting the view model (0x8)
            // hits both this mask and 0x1a, while a title-only change (0x1) rereads just the
            // title.
            if (dirtyFlags and 0x19L != 0L) {
                    // read viewModel.title
                    viewModelTitleGet = viewModel?.title
                run {
                    // LiveData field access
                    updateLiveDataRegistration(0, viewModelTitleGet)
                    // deref: viewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitleGet?.value
                }
            }
            if (dirtyFlags and 0x1aL != 0L) {

                    // read viewModel.subtitle
                    viewModelSubtitleGet = viewModel?.subtitle
                run {
                    // LiveData field access
                    updateLiveDataRegistration(1, viewModelSubtitleGet)
                    // deref: viewModel.subtitle.getValue()
                    viewModelSubtitleGetValue = viewModelSubtitleGet?.value
                }
            }
        }
        // Listeners are attached only on a full rebind, because the listener fields never change.
        if (dirtyFlags and 0x10L != 0L) {

            primaryButton.setOnClickListener(this.facebookLoginListener)
            secondaryButton.setOnClickListener(this.googleLoginListener)
            tertiaryButton.setOnClickListener(this.instagramLoginListener)
            closeImage.setOnClickListener(this.dismissListener)
            dimView.setOnClickListener(this.closeListener)
            subtitleText.setOnClickListener(this.toggleModeListener)
        }
        if (dirtyFlags and 0x1aL != 0L) {

            // Runs only when the subtitle or view model changed, or on a full rebind. A null value
            // is passed through to the adapter.
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGetValue)
        }
        if (dirtyFlags and 0x19L != 0L) {

            // Same rule for the title text, keyed on 0x19.
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGetValue)
        }
    }
}
