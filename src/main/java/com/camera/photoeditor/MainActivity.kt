/*
 * Entry activity that hosts the home navigation graph and binds its layout to a saved-state view
 * model. On a fresh start, with no restored fragments, it adds the NavHostFragment synchronously.
 * If consent is enabled and still TO_BE_CONFIRMED, it posts a route to the GDPR fragment. It also
 * marks a session start and touches FilterManager on every creation.
 */
package com.camera.photoeditor

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.bitmap.NavigationUtils
import app.collage3.FilterManager
import app.dialog.DialogPrefs
import app.consent.ConsentManager
import app.gdpr.model.ConsentState
import app.home.ABTestHelper
import app.photo.album.TemplateGuideViewModel as MainViewModel
import app.databinding.ShapeFrameBinding
import photo.collage.cn.R

class MainActivity : AppCompatActivity() {

    lateinit var viewModel: MainViewModel

    lateinit var dataBinding: ShapeFrameBinding

    /**
     * Built on first access, so one NavHostFragment instance serves both the transaction and the
     * navController lookup.
     */
    private val navHostFragment by lazy {
        NavHostFragment.create(R.navigation.nav_home).apply {
            onPrimaryNavigationFragmentChanged(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("MainActivity", "onCreate: ")
        // Passes the launch intent's extras as default arguments, so the view model's saved state
        // starts with them.
        viewModel = ViewModelProvider(this, SavedStateViewModelFactory(application, this, intent.extras))
                .get(MainViewModel::class.java)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.main_activity)
        dataBinding.setShape(viewModel)
        dataBinding.lifecycleOwner = this

        // Initialize fragment
        if (supportFragmentManager.fragments.isEmpty()) {
            // commitNow makes the NavHostFragment attached before the next lines, so its
            // navController is available right below.
            supportFragmentManager.beginTransaction().replace(R.id.container, navHostFragment).commitNow()
            // 显示gdpr用户隐私选择dialog
            if (ConsentManager.instance.isUserConsentOpen && ConsentManager.consentState == ConsentState.TO_BE_CONFIRMED) {
                val navController = navHostFragment.navController
                // Posted, so the home's first add finishes (and gives its view back its alpha) before it is left.
                window.decorView.post {
                    NavigationUtils.`routeToEditorFromActivity$default`(this, navController,
                            R.id.action_homeABFragment_to_gdprFragment, null, NavigationUtils.defaultNavOptions, null, 4)
                }
            }
        }

        // Runs on every onCreate, including recreation after a configuration change or a restored
        // state.
        DialogPrefs.INSTANCE.markSessionStarted()

        // These values are built but not used any further
        mapOf("Region" to (if (ABTestHelper.INSTANCE.isUsEnglish) "America" else "Other"))
        mapOf("case" to 2.toString())

        // The returned instance is not kept; only the call itself happens here.
        FilterManager.getInstance()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Makes later getIntent() calls see this newest intent. The view model keeps the extras it
        // was created with.
        setIntent(intent)
    }


}
