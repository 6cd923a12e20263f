/*
 * Opens the template editor. The static starter puts the template name and its origin into an
 * intent. onCreate builds a TemplateEditViewModel from those extras through a saved-state factory
 * and binds it to the layout. On first creation it also installs a navigation host whose graph
 * starts at the template home screen.
 */
package com.camera.photoeditor.ui.template

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.databinding.NavHostBinding
import app.template.TemplateEditViewModel
import photo.collage.cn.R

class TemplateActivity : AppCompatActivity() {

    lateinit var viewModel: TemplateEditViewModel
    lateinit var dataBinding: NavHostBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory gets intent.extras as default arguments, so the "template_key" and
        // "template_from" values put by start are in the view model's saved state.
        viewModel = ViewModelProvider(
            this, SavedStateViewModelFactory(
                application, this, intent.extras
            )
        ).get(TemplateEditViewModel::class.java)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_template)
        dataBinding.lifecycleOwner = this
        dataBinding.setEditorState(viewModel)
        // The fragment manager restores its fragments when the activity is recreated, so the host
        // is added only when none exist; a restored host keeps its own graph and back stack.
        if (supportFragmentManager.fragments.isEmpty()) {
            val navHostFragment = NavHostFragment()
            navHostFragment.onPrimaryNavigationFragmentChanged(true)
            // commitNow attaches the host at once, so its navController can be read on the
            // following lines.
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, navHostFragment)
                .commitNow()
            // nav_template also serves the domestic template detail (its start there); this
            // editor starts at its own home.
            val navController = navHostFragment.navController
            navController.graph = navController.navInflater.inflate(R.navigation.nav_template)
                .apply { setStartDestination(R.id.templateHomeFragment) }
        }
    }

    companion object {
        fun start(
            context: Context,
            templateName: String,
            from: String,
            block: ((Intent) -> Unit)? = null
        ) {
            val starter = Intent(context, TemplateActivity::class.java)
            starter.putExtra("template_key", templateName)
            starter.putExtra("template_from", from)
            // block runs after both extras are put, so a caller can add extras or flags, or
            // overwrite either key, before the activity starts.
            block?.invoke(starter)
            context.startActivity(starter)
        }
    }
}
