/*
 * Runs a third-party sign-in from a fragment with no view and turns it into a community-server
 * login. onCreate checks that loginConfig and resultListener were set, reports Loading, observes
 * userInfoLiveData and then calls signIn. signIn gets an account from SocialSignIn, wraps it as
 * Google or Facebook account info, and writes every value emitted by loginByAccount into
 * userInfoLiveData. Each of those values then reaches handleResult through the observer. Any
 * result that is not Loading removes the fragment tagged "login_fragment", so a caller that adds
 * this fragment under that tag has it taken down when login ends.
 */
package com.camera.photoeditor.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.community.UserViewModel
import app.di.ComponentMarker
import app.feed.network.Resource
import app.login.provider.LoginProvider
import com.camera.photoeditor.community.repository.FaceBookAccountInfo
import com.camera.photoeditor.community.repository.GoogleAccountInfo
import com.camera.photoeditor.community.repository.UserInfo
import kotlinx.coroutines.launch
import standin.SocialSignIn
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * 第三方登录，拉取用户信息
 */
class ThirdLoginDelegateFragment : Fragment(), ComponentMarker {
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private val viewModel: UserViewModel by viewModels { factory }

    var loginConfig: LoginProvider? = null

    var isStarted = false

    /** Sign in through the provider's app SDK (Google, Facebook) rather than its web page (Instagram). */
    var useSdk = true
    var resultListener: ((Resource<UserInfo>) -> Unit)? = null;

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both fields are plain vars, so they must be assigned before the fragment is created. If
        // either is missing, the error goes to a listener that may be null, and the fragment is
        // still removed.
        if (loginConfig == null || resultListener == null) {
            handleResult(Resource.Error("start login fragment with wrong params"))
            return
        }
        // 各登录方式无额外处理
        when (loginConfig) {
            is LoginProvider.GoogleProvider -> {
            }
            is LoginProvider.FacebookProvider -> {
            }
        }

        handleResult(Resource.Loading())
        viewModel.userInfoLiveData.observe(this, { userStatus ->
            handleResult(userStatus)
        })
        signIn()
    }

    /**
     * Signs in with the provider's service, then logs that account in on the community server;
     * the result arrives through userInfoLiveData. A cancelled sign-in ends as an error.
     */
    private fun signIn() {
        val provider = loginConfig ?: return
        val account = SocialSignIn.signIn(requireContext(), provider.providerName)
        if (account == null) {
            handleResult(Resource.Error("cancel"))
            return
        }
        // Only the Google path is tested for; every other provider is sent as Facebook info with
        // id, token and expiration.
        val info = if (provider is LoginProvider.GoogleProvider) GoogleAccountInfo(account.token)
        else FaceBookAccountInfo(account.id, account.token, account.expiration)
        viewModel.viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning LiveData.value directly
            // from the collector is allowed.
            viewModel.userRepository.loginByAccount(provider.providerName, info).collect {
                viewModel.userInfoLiveData.value = it
            }
        }
    }

    /**
     * The listener sees every state, Loading included. Only a final Error or Success tears the
     * fragment down.
     */
    private fun handleResult(result: Resource<UserInfo>) {
        resultListener?.invoke(result)
        // 处理结果
        if (result !is Resource.Loading) {
            requireActivity().supportFragmentManager.findFragmentByTag("login_fragment")?.let { requireActivity().supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val defaultFlag = 0
    }
}
