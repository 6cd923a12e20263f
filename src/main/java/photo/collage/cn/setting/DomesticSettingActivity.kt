package photo.collage.cn.setting

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import photo.collage.cn.R

/**
 * Hosts the domestic settings screen; its close button finishes this activity.
 */
class DomesticSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, DomesticSettingFragment()).commitNow()
        }
    }
}
