/*
 * Holds the camera screen's UI state as LiveData: settings read from an MMKV store at
 * construction, plain flags, and values derived from them. Derived chains run from hasSystemBar to
 * an icon theme, and from theme plus a setting to a drawable id, so icon observers update when the
 * underlying state changes. In this class only lens facing is written back to the store.
 */
package app.bratanix

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.loading.CombinedLiveData
import com.camera.photoeditor.edit.bean.FilterInfo
import com.tencent.mmkv.MMKV
import photo.collage.cn.R

class CameraViewModel : ViewModel() {

    enum class IconTheme { Black, White }
    enum class FlashMode(val value: Int) { Off(0), On(1), Auto(2) }
    enum class TimerMode(val seconds: Int) { S0(0), S3(3), S10(10) }

    companion object {
        /**
         * One MMKV instance, opened by ID when the class loads, is shared by every
         * CameraViewModel; all persisted keys below read from it.
         */
        val configStore = MMKV.mmkvWithID("camera_config_mmkv")
    }

    // 基础状态
    val previewRatio = MutableLiveData(4f / 3f)
    val hasSystemBar = MutableLiveData(false)
    val isCapturing = MutableLiveData(false)
    /**
     * Defaults to the front lens when nothing is stored; toggleLensFacing writes it back.
     */
    val lensFacing = MutableLiveData(configStore.decodeInt("lens_facing", CameraSelector.LENS_FACING_FRONT))
    val isTakingPhoto = MutableLiveData<Boolean>()
    val selectedFilter = MutableLiveData<FilterInfo>()

    // 派生：UI 主题 & 方向
    val topPanelTheme: LiveData<IconTheme> = hasSystemBar.map {
        if (it) IconTheme.Black else IconTheme.White
    }
    val isBackLens: LiveData<Boolean> = lensFacing.map { it == CameraSelector.LENS_FACING_BACK }

    // 设置类状态（存储值与枚举的 value 一致）
    val flashMode = MutableLiveData(
        when (configStore.decodeInt("flash_mode", 2)) {
            0 -> FlashMode.Off
            1 -> FlashMode.On
            else -> FlashMode.Auto
        }
    )
    val timerState = MutableLiveData(
        when (configStore.decodeInt("timer_state", 0)) {
            10 -> TimerMode.S10
            3 -> TimerMode.S3
            else -> TimerMode.S0
        }
    )
    val touchEnabled = MutableLiveData(configStore.decodeBool("touch_enable", false))
    val gridEnabled = MutableLiveData(configStore.decodeBool("grid_enable", false))
    val isMoreOpen = MutableLiveData(false)
    /** True when the device has both a front and a back camera; set once the provider is ready. */
    val canSwitchCamera = MutableLiveData(false)
    val isLensOpen = MutableLiveData(false)

    // 合并：面板是否展开
    val isPanelExpanded: CombinedLiveData<Boolean, Boolean, Boolean> =
        CombinedLiveData(isMoreOpen, isLensOpen) { a, b -> a!! || b!! }

    // 闪光图标（根据主题和模式选择资源）
    val flashIconResolver: CombinedLiveData<IconTheme, FlashMode, Int> = CombinedLiveData(topPanelTheme, flashMode) { theme, mode ->
        when (theme) {
            IconTheme.Black -> when (mode) {
                FlashMode.On -> R.drawable.ic_camera_flash_on_black
                FlashMode.Auto -> R.drawable.ic_camera_flash_auto_black
                else -> R.drawable.ic_camera_flash_off_black
            }
            else -> when (mode) {
                FlashMode.On -> R.drawable.ic_camera_flash_on_white
                FlashMode.Auto -> R.drawable.ic_camera_flash_auto_white
                else -> R.drawable.ic_camera_flash_off_white
            }
        }
    }

    // 顶栏其余按钮图标
    val topLensIcon: LiveData<Int?> = topPanelTheme.map {
        if (it == IconTheme.Black) R.drawable.ic_camera_lens_black else R.drawable.ic_camera_lens_white
    }
    val topBackIcon: LiveData<Int?> = topPanelTheme.map {
        if (it == IconTheme.Black) R.drawable.ic_camera_back_black else R.drawable.ic_camera_back_white
    }
    val topMoreIcon: LiveData<Int?> = topPanelTheme.map {
        if (it == IconTheme.Black) R.drawable.ic_camera_more_black else R.drawable.ic_camera_more_white
    }

    val timerIcon: LiveData<Int?> = timerState.map {
        when (it) {
            TimerMode.S3 -> R.drawable.ic_camera_timer_3s
            TimerMode.S10 -> R.drawable.ic_camera_timer_10s
            else -> R.drawable.ic_camera_timer_0s
        }
    }
    val touchIcon: LiveData<Int?> = touchEnabled.map {
        if (it) R.drawable.ic_camera_touch_on else R.drawable.ic_camera_touch_off
    }
    val gridIcon: LiveData<Int?> = gridEnabled.map {
        if (it) R.drawable.ic_camera_grid_on else R.drawable.ic_camera_grid_off
    }

    /**
     * Translates the enum to CameraX ImageCapture flash constants; a null flashMode yields
     * FLASH_MODE_OFF.
     */
    fun getFlashModeValue(): Int {
        return when (flashMode.value) {
            FlashMode.On -> ImageCapture.FLASH_MODE_ON
            FlashMode.Auto -> ImageCapture.FLASH_MODE_AUTO
            else -> ImageCapture.FLASH_MODE_OFF
        }
    }

    fun toggleLensFacing() {
        // Any value other than front switches to front, null included; only front switches to
        // back.
        lensFacing.value = if (lensFacing.value == CameraSelector.LENS_FACING_FRONT) {
            CameraSelector.LENS_FACING_BACK
        } else {
            CameraSelector.LENS_FACING_FRONT
        }
        // Persisted after the LiveData update so the next ViewModel starts on the same lens.
        configStore.encode("lens_facing", lensFacing.value!!)
    }
}
