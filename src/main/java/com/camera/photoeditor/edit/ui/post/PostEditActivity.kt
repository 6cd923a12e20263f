/*
 * Hosts the post-editing flow in a single navigation container. On first creation it builds the
 * shared PostEntryViewModel from the launch extras and installs a NavHostFragment for
 * nav_post_test, passing the entry source along. Depending on that source it may jump straight to
 * the evaluation screen or the person-center screen. Fragments later reach the same ViewModel
 * through the activity scope.
 */
package com.camera.photoeditor.edit.ui.post

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.helpers.AppHelpers
import post.entry.PostEntryViewModel
import app.post.repository.PostViewModel
import app.bitmap.NavigationUtils
import dagger.android.AndroidInjection
import javax.inject.Inject
import photo.collage.cn.R

class PostEditActivity: AppCompatActivity() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    lateinit var viewModel: PostEntryViewModel

    lateinit var dataBinding : ViewDataBinding

    init {
        ViewModelLazy(PostViewModel::class, { viewModelStore }, { factory })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //注入依赖
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Passing intent.extras to SavedStateViewModelFactory makes the launch extras the default
        // values of the ViewModel's SavedStateHandle.
        viewModel = ViewModelProvider(this, SavedStateViewModelFactory(application, this, intent.extras)).get(PostEntryViewModel::class.java)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_base_container)
        dataBinding.lifecycleOwner = this
        val supportFragmentManager = supportFragmentManager
        // After recreation the FragmentManager restores the existing host itself, so a new host is
        // only added on a fresh start; replacing it would reset the back stack.
        if (supportFragmentManager.fragments.isEmpty()) {
            val bundle = Bundle()
            bundle.putString("extra_fragment_from", viewModel.from)
            val create = NavHostFragment.create(R.navigation.nav_post_test, bundle)
            // This marks the host as primary so its NavController takes system back presses.
            create.onPrimaryNavigationFragmentChanged(true)
            // The commit is synchronous so navController is ready for the routing calls just
            // below.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, create)
                .commitNowAllowingStateLoss()

            if (viewModel.isFromPicrate()) {
                val controller = create.navController
                val evaluationArgs = Bundle()
                evaluationArgs.putString(
                    "extra_evaluation_from",
                    if ("push_to_picrate" == viewModel.from) "push" else "picrate_tab"
                )
                NavigationUtils.routeToEditorFromActivity(this, controller,
                    R.id.action_postEditFragment_to_postEvaluationFragment, evaluationArgs)
                // Returning here keeps the "push_to_my_test" branch from also firing.
                return
            }
            if ("push_to_my_test" == viewModel.from) {
                val controller = create.navController
                NavigationUtils.routeToEditorFromActivity(this, controller,
                    R.id.action_postEditFragment_to_postPersonCenterFragment)
                val mapOf = mapOf("type" to "push")
            }
        }
    }
}
