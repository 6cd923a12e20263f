/*
 * Hosts the personal-center screen. It injects dependencies, binds the layout and puts a
 * navigation host for the personal-center graph into nav_container. It also creates two
 * activity-scoped view models with the injected factory, so the hosted fragments share these
 * instances.
 */
package com.camera.photoeditor.community.inspiration.personal

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.community.UserViewModel
import app.community.inspiration.personal.PersonalViewModel
import app.databinding.AbstractFrameBinding
import javax.inject.Inject
import dagger.android.AndroidInjection
import photo.collage.cn.R

class PersonalCenterActivity : AppCompatActivity() {

    lateinit var binding: AbstractFrameBinding

    @Inject lateinit var factory: ViewModelProvider.Factory

    private val postViewModel by viewModels<UserViewModel> { factory }
    private val personalViewModel by viewModels<PersonalViewModel> { factory }


    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection runs before super.onCreate so that factory is set before any restored fragment
        // asks for a view model during super.onCreate.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_community_personal_center)
        binding.lifecycleOwner = this

        with(supportFragmentManager) {
            // The list is empty only on first creation. After recreation the manager restores the
            // existing NavHostFragment, and adding another would duplicate it.
            if (fragments.isEmpty()) {
                NavHostFragment.create(R.navigation.nav_community_personal).apply {
                    this.onPrimaryNavigationFragmentChanged(true)
                    beginTransaction()
                        .replace(R.id.nav_container, this)
                        .commitNowAllowingStateLoss()
                }
            }
        }

        // Reading these properties forces the lazy delegates to build both view models with the
        // injected factory. The fragments' activityViewModels() then get these same instances from
        // the activity's store.
        postViewModel.userPostsPaged.value
        personalViewModel.isLogin

    }

}
