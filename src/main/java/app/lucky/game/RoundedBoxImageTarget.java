/*
 * Receives a preview bitmap loaded by Glide and draws it with rounded corners onto a fresh copy of
 * the gift effects drawable. It then stores the result in the shared holder and swaps it into the
 * box-opening Lottie animation. The background bitmap is loaded through the activity and drawn
 * unscaled, and the preview is drawn on top in a fixed square.
 */
package app.lucky.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.camera.photoeditor.lucky.LuckyActivity;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Ref;

import photo.collage.cn.R;

/**
 * Glide image loading callback that draws the loaded image with rounded corners over the
 * gift effects background before passing it to the box animation.
 */
public final class RoundedBoxImageTarget extends CustomTarget<Bitmap> {

	public final LuckyActivity activity;
	public final Ref.ObjectRef<Bitmap> boxHolder;

	public RoundedBoxImageTarget(LuckyActivity activity, Ref.ObjectRef<Bitmap> boxHolder) {
		super();
		this.activity = activity;
		this.boxHolder = boxHolder;
	}

	@Override
	public void onLoadCleared(@Nullable Drawable placeholder) {}

	@Override
	public void onResourceReady(Bitmap preview, Transition<? super Bitmap> transition) {
		LuckyActivity activity = this.activity;
		Bitmap bitmap = activity.loadBitmap(R.drawable.gift_effects);
		// The new bitmap is the same size as the background, so all coordinates below are in
		// background pixels.
		Bitmap combined = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(combined);
		// Smooths bitmap drawing.
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setStyle(Paint.Style.FILL);
		// The source and destination rects are equal, so the background is copied pixel for pixel.
		canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
		Resources resources = activity.getResources();
		RoundedBitmapDrawable roundedPreview = RoundedBitmapDrawableFactory.create(resources, preview);
		roundedPreview.setCornerRadius(70.0f);
		int offset = (int) 252.0f;
		// The preview is scaled into a 336-pixel square from 252 to 588 on both axes, with
		// 70-pixel corners.
		roundedPreview.setBounds(offset, offset, offset + 336, offset + 336);
		roundedPreview.draw(canvas);
		// The composite, not the raw preview, becomes the holder's value, so later readers of the
		// holder get the background with the preview on top.
		this.boxHolder.element = combined;
		LottieAnimationView lottieAnimationView = (LottieAnimationView) this.activity.findViewById(R.id.box_open_animation_view);
		lottieAnimationView.updateBitmap("image_0", this.boxHolder.element);
	}

}
