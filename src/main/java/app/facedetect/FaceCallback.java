/*
 * Receives one detection result, which AsyncFaceDetector delivers on its worker thread.
 */
package app.facedetect;

import org.jetbrains.annotations.NotNull;

public interface FaceCallback
{
	void onFaceDetected(@NotNull FaceResult faceResult);
}
