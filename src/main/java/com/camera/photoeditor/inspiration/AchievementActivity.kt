/*
 * Shows the user's own pictures in a three-column grid, each with rate and likes computed before
 * display, and switches between the empty-state and list views. Tapping a picture opens
 * AchievementDetailActivity with it as a Parcelable extra. The post button opens the photo picker,
 * whose result opens the editor.
 */
package com.camera.photoeditor.inspiration

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager

import app.collage3.InspirationManager
import app.databinding.RetouchLayoutBinding
import app.inspiration.adapter.AchievementAdapter
import app.inspiration.adapter.OnItemClickListener

import com.camera.photoeditor.edit.EditActivity
import com.camera.photoeditor.inspiration.model.InspirationPictureInfo
import com.camera.photoeditor.ui.main.PhotoPickActivity

import java.util.Collections

import photo.collage.cn.R

class AchievementActivity : AppCompatActivity() {

    lateinit var binding: RetouchLayoutBinding
    /**
     * Label for where the screen was opened from, replaced by the "achievement_from" extra when
     * present.
     */
    private var source: String = "post_page"

    private val itemListener = object : OnItemClickListener {
        override fun onItemClick(info: InspirationPictureInfo) {
            startActivity(Intent(this@AchievementActivity, AchievementDetailActivity::class.java).apply {
                // The "PicInfo" key must match the one AchievementDetailActivity reads.
                putExtra("PicInfo", info)
            })
        }
    }

    fun onAchievementPostClick(view: View) {
        PhotoPickActivity.launchForResult(this, "ptu_achievement", "ptu photo")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val imagePath: String? = data?.getStringExtra("key_file_get_pic_path")
        // Only request code 103 with a returned path opens the editor; resultCode is not checked,
        // and a pick that returns no data leaves imagePath null and does nothing.
        if (requestCode == 103 && imagePath != null) {
            EditActivity.start(this, imagePath, "from_community", "", null, "")
        }
    }

    fun onBackClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_achievement)

        intent.getStringExtra("achievement_from")?.let {
            source = it
        }

        val pictures = InspirationManager.getSelfPictureList()
        // Rate and likes are filled in before the adapter is built, so every cell shows them.
        pictures.forEach { pic ->
            pic.rate = InspirationManager.computeRate(pic)
            pic.likes = InspirationManager.computeLikes(pic)
        }

        binding.photoRecyclerView.adapter = AchievementAdapter(pictures, itemListener)
        binding.photoRecyclerView.layoutManager = GridLayoutManager(this, 3)

        if (pictures.isEmpty()) {
            binding.noRetouches.visibility = View.VISIBLE
            binding.haveRetouches.visibility = View.GONE
        } else {
            binding.noRetouches.visibility = View.GONE
            binding.haveRetouches.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        Collections.singletonMap("from", source)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
