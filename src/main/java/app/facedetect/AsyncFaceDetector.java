/*
 * Runs face detection on one background HandlerThread and merges concurrent requests for the same
 * bitmap. Callers register a callback in pending under the bitmap's hash code. Only a caller that
 * finds no waiting list posts a job. That job computes getFaceData, takes the whole callback list
 * out under the lock, and calls each callback on the worker thread.
 */
package app.facedetect;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.camera.frame.BitmapFrameSource;

import org.jetbrains.annotations.NotNull;

public final class AsyncFaceDetector
{
	public final HandlerThread thread = new HandlerThread("t-detect-face");

	public Handler handler;

	// Callbacks waiting for a detection result, keyed by the source's hash code
	public HashMap<Integer, ArrayList<FaceCallback>>	pending = new HashMap<>();

	public AsyncFaceDetector()
	{
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	public final void detectAsync(final @NotNull BitmapFrameSource source, @NotNull FaceCallback callback)
	{
		final int hashCode = source.bitmap.hashCode();

		final boolean doRequest;

		synchronized (this)
		{
			ArrayList<FaceCallback> callbacks = pending.get(hashCode);

			// Later callers with the same hash join the waiting list instead of posting a second
			// detection.
			doRequest = callbacks == null || callbacks.isEmpty();

			if (doRequest)
			{
				ArrayList<FaceCallback> list = new ArrayList<>();

				list.add(callback);

				pending.put(hashCode, list);
			}
			else if (callbacks != null)
			{
				callbacks.add(callback);
			}
		}

		if (doRequest)
		{
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					final FaceResult result = source.getFaceData();

					// Callbacks added before this removal receive this result, while any added
					// afterwards find no entry and start a new request.
					for (FaceCallback c: removePending(source.bitmap.hashCode()))
					{
						c.onFaceDetected(result);
					}
				}
			});
		}
	}

	private List<FaceCallback> removePending(int hashCode)
	{
		ArrayList<FaceCallback> result;

		synchronized (this)
		{
			result = pending.remove(hashCode);
		}

		return result != null ? result : Collections.<FaceCallback>emptyList();
	}
}
