/*
 * Saves a frozen preview bitmap as a full-quality JPEG and hands its path back to the calling
 * activity. File work runs on Dispatchers.IO and yields the saved File or null. Back in the
 * caller's context, an existing file triggers a media scan, a RESULT_OK carrying the path and
 * finish(), while null shows a toast and hides the freeze mask.
 */
package app.bratanix

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.widget.Toast
import com.camera.photoeditor.camera.FreezeFrameFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import photo.collage.cn.R
import java.io.File
import java.io.FileOutputStream
import java.net.URI

/* ===== 冻结帧保存器 ===== */
class FreezeFrameSaver(
    val fragment: FreezeFrameFragment,
    val bitmap: Bitmap
) {
    suspend fun saveFrame() {
        val photo = withContext(Dispatchers.IO) {
            // A supplied photoUri is turned into a File through java.net.URI; File(URI) throws for
            // non-file URIs, which ends the save with null.
            val file = if (fragment.viewModel.photoUri != null) {
                try {
                    val uri = fragment.viewModel.photoUri!!
                    val uriFile = URI(uri.toString())
                    File(uriFile)
                } catch (_: Exception) {
                    return@withContext null
                }
            } else {
                // Without a target, a name built from the current millis goes under the public
                // Pictures/PicPlus folder.
                val photoName = "PicPlus_${System.currentTimeMillis()}.jpg"
                val externalDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                File(File(externalDir, "/PicPlus/"), photoName)
            }

            // If mkdirs fails, opening the stream below throws and the catch returns null.
            file.parentFile?.mkdirs()
            if (file.exists()) file.delete()
            try {
                val fileOutputStream = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                fileOutputStream.close()
                file
            } catch (e: Exception) {
                val s = "Camera save bitmap error : ${e.message}"
                Log.e("PicPlus", s)
                null
            }
        }

        if (photo != null && photo.exists()) {
            // The scan broadcast lets the gallery index the new file.
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scanIntent.data = Uri.fromFile(photo)
            fragment.context?.sendBroadcast(scanIntent)

            fragment.activity?.let { act ->
                val intent = Intent()
                val s = photo.path
                intent.putExtra("key_bitmap_take_photo", s)
                act.setResult(Activity.RESULT_OK, intent)
                act.finish()
            }
        } else {
            Toast.makeText(fragment.activity, R.string.toast_freeze_frame_save_failed, Toast.LENGTH_SHORT).show()
            fragment.hideFreezeMask()
        }
    }
}
