/*
 * Hosts the portrait editing flow inside a single container layout. onCreate inflates the layout
 * and creates the activity-scoped PortraitCoverViewModel from the launching intent's extras, so
 * the fragments can share it. It then installs a navigation host for the portrait graph.
 */
package com.camera.photoeditor.ui.portrait

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.databinding.FrameLayoutBinding2
import app.portrait.PortraitCoverViewModel
import photo.collage.cn.R

class PortraitActivity: AppCompatActivity() {

    lateinit var dataBinding: FrameLayoutBinding2

    /**
     * Built lazily, so the host and its graph are created only when a new host must be added.
     */
    private val navHostFragment: NavHostFragment by lazy {
        NavHostFragment.create(R.navigation.nav_portrait).apply {
            onPrimaryNavigationFragmentChanged(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_base_container)
        dataBinding.lifecycleOwner = this

        // Creates the activity-scoped view model shared with the fragments
        ViewModelProvider(
            this,
            SavedStateViewModelFactory(application, this, intent.extras)
        ).get(PortraitCoverViewModel::class.java)

        // After recreation the fragment manager already holds the restored host, so adding another
        // would duplicate it.
        if (supportFragmentManager.fragments.isEmpty()) {
            navHostFragment.onPrimaryNavigationFragmentChanged(true)
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, navHostFragment).commitNow()
        }
    }
}
