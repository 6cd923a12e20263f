/*
 * Reads the CameraBratanix string from IconUrl inside the CameraData remote-config map.
 */
package app.bratanix

import app.ad.express.JsonObject2
import app.config.remote.RemoteConfigs

object StickerConfigFactory : () -> String {
    override fun invoke() =
        JsonObject2(RemoteConfigs.getMap("CameraData")).getJsonObject("IconUrl").getString("CameraBratanix")
}
