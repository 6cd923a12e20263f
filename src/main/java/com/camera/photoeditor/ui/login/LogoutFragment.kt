/*
 * Logs the current user out and reports the outcome from a fragment that has no view. On creation
 * it observes the view model's selectedUserInfo, passes each status to onResultListener and
 * removes the fragment tagged "logout_fragment" from the activity. It then starts LogOutTask in
 * the view model's scope. Because the observer is bound to this fragment, it stops receiving once
 * the fragment is removed and destroyed.
 */
package com.camera.photoeditor.ui.login

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.community.LogOutTask
import app.community.UserViewModel
import app.feed.network.Resource
import com.camera.photoeditor.community.repository.UserInfo
import javax.inject.Inject
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.launch

class LogoutFragment : Fragment() {
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    private val viewModel: UserViewModel by viewModels { factory }

    /**
     * The caller assigns this before the fragment is added; if it is left null, results are
     * dropped but the fragment is still removed.
     */
    var onResultListener: ((Resource<UserInfo>) -> Unit)? = null;

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that factory is set before onCreate first reads
        // the lazily built viewModel.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.selectedUserInfo.observe(this@LogoutFragment, { status ->  onResultListener?.invoke(status)
            requireActivity().supportFragmentManager.findFragmentByTag("logout_fragment")?.let {
                requireActivity().supportFragmentManager.beginTransaction().remove(it)
                    .commitAllowingStateLoss()
            }
        })
        viewModel.viewModelScope.launch(block = LogOutTask(viewModel))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
