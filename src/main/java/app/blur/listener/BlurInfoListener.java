/*
 * Callback that receives a non-null BlurInfo describing blur settings.
 */
package app.blur.listener;

import com.camera.photoeditor.edit.bean.BlurInfo;

import org.jetbrains.annotations.NotNull;

public interface BlurInfoListener {
    void onBlurInfoChanged(@NotNull BlurInfo blurInfo);
}
