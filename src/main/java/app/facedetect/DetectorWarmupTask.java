/*
 * A shared Runnable that, when run, calls release on the ILFaceDetector singleton.
 */
package app.facedetect;

import com.camera.photoeditor.facedetect.ILFaceDetector;

public final class DetectorWarmupTask implements Runnable
{
	public static final DetectorWarmupTask INSTANCE = new DetectorWarmupTask();

	@Override
	public final void run()
	{
		ILFaceDetector.INSTANCE.release();
	}
}
