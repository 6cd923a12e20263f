/*
 * Wraps a native face-detection library behind a singleton. At startup it loads the library and
 * copies the bundled model out of assets into app storage. It then lazily opens one native session
 * handle that every later call passes back. detectFaces runs single-image detection on a Bitmap
 * and trackFaces runs frame-to-frame tracking on byte-array frames; both read results back one
 * face at a time by index and rescale the points to the caller's output size. The flags
 * modelReady, sessionReady and trackingStarted decide whether a call copies the model, opens a
 * session, or starts versus continues tracking.
 */
package com.camera.photoeditor.facedetect

import android.content.Context
import android.graphics.Bitmap
import android.preference.PreferenceManager
import android.util.Log

import com.camera.photoeditor.PhotoApplication

import app.bitmap.FileCopyUtils
import app.facedetect.FaceResult
import app.facedetect.Landmarks

import java.io.File
import java.io.FileOutputStream

object ILFaceDetector {
    private val modelPath = "${PhotoApplication.instance.baseContext.filesDir}/model"
    private val prefs = PreferenceManager.getDefaultSharedPreferences(PhotoApplication.instance.baseContext)
    /**
     * Native handle from createSession, meaningful only while sessionReady is true; release sets
     * it to -1.
     */
    var session: Long = 0
        private set
    var modelReady = false
    private set
    var sessionReady = false
        private set
    /**
     * While false, the next trackFaces call seeds tracking with initTracking instead of update;
     * loadSession clears it for each new session.
     */
    var trackingStarted = false
    /**
     * Caps how often loadSession retries prepareModel at three; the init block sets it straight to
     * 3 when the library fails to load.
     */
    var initAttempts = 0

    init {
        try {
            System.loadLibrary("FaceDetect-lib")
            prepareModel()
        } catch (e: UnsatisfiedLinkError) {
            // Without the library no model is prepared and loadSession gives up at once, so
            // every detect and track call returns an empty FaceResult.
            Log.w("ILFaceDetector", "FaceDetect-lib not available", e)
            initAttempts = 3
        }
    }

    /**
     * The per-index getters below read whatever the last detect, initTracking or update call left
     * in the given session. Frame size is passed height before width.
     */
    private external fun createSession(modelPath: String): Long
    private external fun initTrackingRGB(data: Bitmap, height: Int, width: Int, session: Long)
    private external fun initTracking(data: ByteArray, height: Int, width: Int, session: Long, rotate: Int, mirror: Boolean)
    private external fun updateRGB(data: Bitmap, height: Int, width: Int, session: Long)
    private external fun update(data: ByteArray, height: Int, width: Int, session: Long, rotate: Int, mirror: Boolean)
    private external fun detect(data: Bitmap, height: Int, width: Int, session: Long, rotate: Int, mirror: Boolean)
    private external fun getTrackingNum(session: Long): Int
    private external fun getDetectNum(session: Long): Int
    private external fun getTrackingLocationByIndex(index: Int, session: Long): IntArray
    private external fun getDetectLocationByIndex(index: Int, session: Long): IntArray
    private external fun getTrackingLandmarkByIndex(index: Int, session: Long): IntArray
    private external fun getDetectLandmarkByIndex(index: Int, session: Long): IntArray
    private external fun getTrackingIDByIndex(index: Int, session: Long): Int
    private external fun getDetectIDByIndex(index: Int, session: Long): Int
    private external fun getTrackingFaceAngleByIndex(index: Int, session: Long): DoubleArray
    private external fun getDetectFaceAngleByIndex(index: Int, session: Long): DoubleArray
    private external fun releaseSession(session: Long)
    private external fun testTrans(data: ByteArray, height: Int, width: Int, bitmap: Bitmap, session: Long): Bitmap
    private external fun testTransBitmap(bitmap: Bitmap, height: Int, width: Int, session: Long): Bitmap

    /**
     * Retries the model copy if it has not yet succeeded, then replaces any live session with a
     * new one, so only one handle is open at a time.
     */
    fun loadSession() {
        if (initAttempts < 3 && !modelReady) {
            initAttempts++
            prepareModel()
        }
        if (!modelReady) return
        if (sessionReady) releaseSession(session)
        session = createSession(modelPath)
        sessionReady = true
        trackingStarted = false
    }

    /**
     * The preference flag records a successful copy, so later launches skip it; a failed copy
     * stores false and is tried again.
     */
    fun prepareModel() {
        modelReady = prefs.getBoolean("1.0.0", false)
        if (!modelReady) {
            modelReady = copyModel(PhotoApplication.instance.baseContext, "model", modelPath)
            prefs.edit().apply {
                putBoolean("1.0.0", modelReady)
                apply()
            }
        }
    }

    /**
     * Clearing sessionReady makes the next detect or track call open a new session through
     * loadSession.
     */
    fun release() {
        if (!modelReady) return
        if (sessionReady) {
            sessionReady = false
            releaseSession(session)
            session = -1
        }
    }

    /**
     * Copies an asset path into storage, recursing into folders. assets.list gives a folder's
     * children and an empty array for a plain file, which is how the two cases are told apart. A
     * null listing or any exception yields false.
     */
    fun copyModel(context: Context, oldPath: String, newPath: String): Boolean {
        Log.d("copyModel", "copy")
        try {
            val fileNames = context.assets.list(oldPath)
            if (fileNames != null) {
                if (fileNames.isNotEmpty()) { // directory
                    val file = File(newPath)
                    if (!file.mkdir()) Log.d("mkdir", "can't make folder")
                    for (fileName in fileNames) {
                        copyModel(context, "$oldPath/$fileName", "$newPath/$fileName")
                    }
                } else { // file
                    // For newPath "files/model/a.bin" this gives the staging file
                    // "files/model/encrya.bin" and the intermediate "files/model/tmpa.bin".
                    val parentPath = newPath.substringBeforeLast("/", newPath)
                    val fileName = newPath.substringAfterLast("/")
                    val encryFilePath = "$parentPath/encry$fileName"
                    val shiftFilePath = "$parentPath/tmp$fileName"
                    val inputStream = context.assets.open(oldPath)
                    val fileOutputStream = FileOutputStream(File(encryFilePath))
                    val buffer = ByteArray(1024)
                    var byteCount: Int
                    while (inputStream.read(buffer).also { byteCount = it } != -1) {
                        fileOutputStream.write(buffer, 0, byteCount)
                    }
                    fileOutputStream.flush()
                    inputStream.close()
                    fileOutputStream.close()
                    val encryFile = File(encryFilePath)
                    val shiftFile = File(shiftFilePath)
                    val oriFile = File(newPath)
                    // The raw bytes go to the staging file, are transformed by copyFileWithShift
                    // into the intermediate, and only the final rename makes the file appear under
                    // its real name.
                    FileCopyUtils.copyFileWithShift(encryFile, shiftFile)
                    encryFile.delete()
                    return shiftFile.renameTo(oriFile)
                }
                return true
            } else throw NullPointerException()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return false
    }

    /**
     * Synchronized, so another caller's detect cannot run between this detect call and its index
     * reads.
     */
    @JvmOverloads
    @Synchronized
    fun detectFaces(bitmap: Bitmap, outputWidth: Int, outHeight: Int, rotationDegrees: Int, mirror: Boolean): FaceResult {
        if (!modelReady) return FaceResult()
        if (modelReady && !sessionReady) loadSession()
        val inputHeight = bitmap.height
        val inputWidth = bitmap.width
        // Rotation is passed as quarter turns by integer division: 0, 90, 180 and 270 become 0 to
        // 3.
        detect(bitmap, inputHeight, inputWidth, session, rotationDegrees / 90, mirror)
        val ret = FaceResult()
        val faceNum = getDetectNum(session)
        for (index in 0 until faceNum) {
            val loc = getDetectLocationByIndex(index, session)
            val pts = getDetectLandmarkByIndex(index, session)
            val id = getDetectIDByIndex(index, session)
            val angle = getDetectFaceAngleByIndex(index, session)
            val face = Landmarks(pts, loc, id, angle)
            adjustFaceCoordinates(face, inputWidth, inputHeight, outputWidth, outHeight, rotationDegrees)
            ret.faces.add(face)
        }
        return ret
    }

    /**
     * Scales landmark points in place from frame size to output size; only face.points changes.
     * For 90 or 270 degrees the frame dimensions are swapped first, so a 480x640 frame at 90 with
     * output 1080x1440 maps x by 1080/640 and y by 1440/480. The points array holds 106
     * interleaved x,y pairs, so it needs at least 212 entries.
     */
    fun adjustFaceCoordinates(face: Landmarks, originWidth: Int, originHeight: Int, outputWidth: Int, outputHeight: Int, rotationDegrees: Int) {
        var inputWidth = originWidth
        var inputHeight = originHeight
        // Swap the source dimensions for 90 and 270 degree rotations
        if (rotationDegrees / 90 == 3 || rotationDegrees / 90 == 1) {
            val tmp = inputWidth
            inputWidth = inputHeight
            inputHeight = tmp
        }
        (0 ..105).forEach { i ->
            val x = if (i >= 0 && i <= 105) { face.points[i * 2] } else 0f
            val y = if (i >= 0 && i <= 105) { face.points[i * 2 + 1] } else 0f
            val trans_x = x * outputWidth / inputWidth
            val trans_y = y * outputHeight / inputHeight
            if (i >= 0 && i <= 105) {
                face.points[i * 2] = trans_x
                face.points[i * 2 + 1] = trans_y
            }
        }
    }

    fun trackFaces(yuv: ByteArray, width: Int, height: Int, outWidth: Int, outHeight: Int, rotationDegrees: Int, mirror: Boolean): FaceResult {
        if (!modelReady) return FaceResult()
        if (modelReady && !sessionReady) loadSession()
        if (trackingStarted) update(yuv, height, width, session, rotationDegrees / 90, mirror)
        else {
            trackingStarted = true
            initTracking(yuv, height, width, session, rotationDegrees / 90, mirror)
        }
        val ret = FaceResult()
        val faceNum = getTrackingNum(session)
        for (index in 0 until faceNum) {
            val loc = getTrackingLocationByIndex(index, session)
            val pts = getTrackingLandmarkByIndex(index, session)
            val id = getTrackingIDByIndex(index, session)
            val angle = getTrackingFaceAngleByIndex(index, session)
            val face = Landmarks(pts, loc, id, angle)
            // Width and height are the caller's frame size, not read from the data, so they must
            // match the frame passed in.
            adjustFaceCoordinates(face, width, height, outWidth, outHeight, rotationDegrees)
            ret.faces.add(face)
        }
        return ret
    }
}
