/*
 * Receives a bitmap loaded by Glide, stores it in a reference holder shared with other code, and
 * swaps it into the box-opening Lottie animation as one of its image assets.
 */
package app.lucky.game;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.camera.photoeditor.lucky.LuckyActivity;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Ref;

import photo.collage.cn.R;

/**
 * Glide image loading callback that passes the loaded image as a Bitmap to the box animation.
 */
public final class BoxImageTarget extends CustomTarget<Bitmap> {

	public final LuckyActivity activity;
	public final Ref.ObjectRef<Bitmap> boxHolder;

	public BoxImageTarget(LuckyActivity activity, Ref.ObjectRef<Bitmap> boxHolder) {
		super();
		this.activity = activity;
		this.boxHolder = boxHolder;
	}

	@Override
	public void onLoadCleared(@Nullable Drawable placeholder) {}

	@Override
	public void onResourceReady(Bitmap newBitmap, Transition<? super Bitmap> transition) {
		// The bitmap goes into the shared holder first, so code holding the same holder, such as
		// the box open click handler, later reads this bitmap.
		this.boxHolder.element = newBitmap;
		LottieAnimationView lottieAnimationView = (LottieAnimationView) this.activity.findViewById(R.id.box_open_animation_view);
		// Replaces the Lottie image asset whose id is image_0 with the bitmap from the holder.
		lottieAnimationView.updateBitmap("image_0", this.boxHolder.element);
	}
}
