/*
 * Loading callback for one image view: success sets the bitmap and stores the tag in a_4, failure
 * calls view.b; each then notifies callback if present.
 */
package ui.image;

import android.graphics.Bitmap;

import app.bitmap.load.LoadCallback;
import ad.tracking.event.ErrorInfo;
import net.vallara.ads.common.UI.AcbImageView;

public class ImageViewTarget implements LoadCallback
{
	public ImageViewTarget(AcbImageView view, String tag, AcbImageView.a ac)
	{
		this.view = view;
		this.tag = tag;
		this.callback = ac;
	}

	@Override
	public void onSuccess(Bitmap bitmap)
	{
		this.view.setImageBitmap(bitmap);
		this.view.a_4 = this.tag;
		// callback is optional; null means only the view is updated.
		if (this.callback != null)
		{
			this.callback.b();
		}
	}

	@Override
	public void onFailure(ErrorInfo error)
	{
		this.view.b();
		if (this.callback != null)
		{
			this.callback.a(error);
		}
	}

	public final AcbImageView view;
	public final String tag;
	public final AcbImageView.a callback;
}
