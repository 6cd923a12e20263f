/*
 * Hosts the portrait flow's navigation graph inside one container and is started for a result.
 * startForPhotoPath puts the photo path and the photo-pick flag into the intent and launches with
 * request code 104, which the fragment reuses as its result code. onCreate sets up the
 * data-binding layout and adds the NavHostFragment only on a fresh start.
 */
package com.camera.photoeditor.edit.ui.inspiration.portrait

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import photo.collage.cn.R

class InspirationPortraitActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun startForPhotoPath(fragment: Fragment, photoPath: String, isFromPhotoPick: Boolean) {
            val intent =
                Intent(fragment.context, InspirationPortraitActivity::class.java).apply {
                    putExtra("extra_is_for_get_pic_path", photoPath)
                    putExtra("key_is_from_photo_pick", isFromPhotoPick)
                }

            fragment.startActivityForResult(intent, 104)
        }
    }

    /**
     * Created lazily, so it is built only when onCreate first adds it on a fresh start.
     */
    val navHostFragment by lazy {
        NavHostFragment.create(R.navigation.nav_edit_portrait).apply {
            this.onPrimaryNavigationFragmentChanged(true)
        }
    }

    lateinit var dataBinding: ViewDataBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_base_container)
        dataBinding.lifecycleOwner = this
        // After recreation the fragment manager has already restored the host, so adding it again
        // would stack a second copy in the container.
        if (supportFragmentManager.fragments.isEmpty()) {
            navHostFragment.onPrimaryNavigationFragmentChanged(true)
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    navHostFragment
                )
                .commitNow()
        }
    }
}
