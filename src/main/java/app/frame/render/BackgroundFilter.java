/*
 * Builds a framed image: apply draws a background, either a solid fillColor or a texture stretched
 * to cover the output, into a new width×height framebuffer. It then draws the input framebuffer
 * over it with alpha blending. The input is placed by targetPositions when they have been filled
 * in, otherwise it is fit-centered and the listener is notified. setImage and setBackgroundColor
 * switch between the texture and colour modes before apply. Both draws share
 * renderPass.parameters, so each pass overwrites "position", "inputImageTexture" and the colour
 * entry that the previous pass left behind.
 */
package app.frame.render;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.opengl.GLES20;

import androidx.core.graphics.MatrixKt;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import java.util.Arrays;

import app.camera.frame.GlThreadContext;
import app.camera.frame.TextureCoordinateMapper;
import app.camera.frame.Texture;
import app.sticker.gl.Vec4;
import app.sticker.gl.VertexBuffer;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.helpers.AppHelpers;
import photo.collage.cn.R;

public final class BackgroundFilter extends BaseFilter {

	/**
	 * When non-null, apply takes the texture path; setImage sets it and setBackgroundColor clears
	 * it.
	 */
	public Texture texture;
	/**
	 * A zero width or height is replaced in apply by maxTextureSize for both sides, giving a
	 * square output.
	 */
	public int width;
	public int height;
	public int maxTextureSize;
	public Vec4 fillColor;
	/**
	 * Put under colorKey for the second draw in place of fillColor.
	 */
	public final Vec4 transparentColor;

	@NotNull
	public float[] sourcePositions;

	/**
	 * Starts as eight zeros; apply compares sourcePositions and targetPositions against it to tell
	 * whether they have been filled in.
	 */
	@NotNull
	public float[] referencePositions;

	@NotNull
	public float[] outputPositions;

	/**
	 * If it differs from referencePositions, apply copies it into outputPositions as the
	 * foreground quad instead of fit-centering.
	 */
	public float[] targetPositions;

	public final String colorKey;
	public final float[] vertexCoords;
	public final float[] textureCoords;

	@Nullable
	public PositionListener listener;

	/** Both sides left at 0, resolved on the first apply. */
	public BackgroundFilter() {
		// Flags 3 sets both bits, so width and height both start at 0.
		this(0, 0, 3);
	}

	public BackgroundFilter(int width, int height, int flags) {
		super(R.raw.single_input_v, R.raw.background_f);
		sourcePositions = new float[8];
		referencePositions = new float[8];
		outputPositions = new float[8];
		targetPositions = new float[8];
		colorKey = "backgroundColor";
		vertexCoords = new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
		textureCoords = new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
		// flag bits mark arguments left at their default of 0
		if ((flags & 1) != 0) {
			width = 0;
		}
		if ((flags & 2) != 0) {
			height = 0;
		}
		this.width = width;
		this.height = height;
		this.fillColor = new Vec4(1f, 1f, 1f, 1f);
		this.transparentColor = new Vec4(1f, 1f, 1f, 0f);
		// Runs a GL query here, since the cached field is still 0.
		this.maxTextureSize = getMaxTextureSize();
		this.renderPass.parameters.put("position", new VertexBuffer(this.vertexCoords));
		AppHelpers
			.putFloatsEntry(this.textureCoords, this.renderPass.parameters, "inputTextureCoordinate");
	}

	@NotNull
	@Override
	public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
		GLFramebuffer.GLFramebufferImpl newFramebuffer;
		if (framebuffer == null) {
			Intrinsics.checkNotNullParameter(null, "framebuffer");
			throw null;
		}
		if (this.width == 0 || this.height == 0) {
			this.width = getMaxTextureSize();
			this.height = getMaxTextureSize();
		}
		newFramebuffer = GlThreadContext.current().obtainFramebuffer(this.width, this.height);

		if (texture != null) {
			renderPass.parameters.put("inputImageTexture", texture);
			// Output aspect ratio, e.g. 1000×500 gives 2.0.
			float newWidth = ((float) this.width) / ((float) this.height);

			Texture texture = this.texture;
			if (texture == null) {
				Intrinsics.throwNpe();
				throw null;
			}

			float[] src = this.vertexCoords;
			float[] dst = this.sourcePositions;
			int textureWidth = texture.getWidth();
			int textureHeight = texture.getHeight();
			float widthRatio = ((float) textureWidth) / ((float) textureHeight);
			float scale;
			int adjustedAxis;
			// stretch the quad along one axis so the image covers the output
			if (widthRatio >= newWidth) {
				scale = ((float) textureWidth) / (((float) textureHeight) * newWidth);
				adjustedAxis = 0;
			} else {
				scale = ((float) textureHeight) / (((float) textureWidth) / newWidth);
				adjustedAxis = 1;
			}

			scaleAlternating(scale, adjustedAxis, src, dst);
			renderPass.parameters.put("position", new VertexBuffer(sourcePositions));
		} else {
			renderPass.parameters.put(colorKey, fillColor);
			// An untouched sourcePositions means the full-screen quad; otherwise the quad scaled
			// by an earlier texture apply is reused.
			if (Arrays.equals(sourcePositions, referencePositions)) {
				renderPass.parameters.put("position", new VertexBuffer(vertexCoords));
			} else {
				renderPass.parameters.put("position", new VertexBuffer(sourcePositions));
			}
		}
		// First pass: four-vertex strip filling the new framebuffer with the background.
		renderPass.drawFramebuffer(
			newFramebuffer,
			GLES20.GL_TRIANGLE_STRIP,
			4
		);

		renderPass.parameters.put(colorKey, transparentColor);
		renderPass.parameters.put("inputImageTexture", framebuffer);
		int inputWidth = framebuffer.getWidth();
		int inputHeight = framebuffer.getHeight();

		if (!Arrays.equals(targetPositions, referencePositions)) {
			scaleAlternating(1f, width >= height ? 1 : 0, targetPositions, outputPositions);
		} else {
			TextureCoordinateMapper.applyFitCenter(
				inputWidth,
				inputHeight,
				width,
				height,
				new Matrix(),
				outputPositions
			);
			PositionListener listener = this.listener;
			if (listener != null) {
				// shift x into [0, 2] and flip y for the listener
				float[] outPositions = null;
				// For example, (−1, 1) becomes (0, 0). Any length other than 8 makes the listener
				// receive null.
				if (outputPositions.length == 8) {
					outPositions = new float[8];
					int index = 0;
					for (float value : outputPositions) {
						int nextIndex = index + 1;
						if (index % 2 == 0) {
							outPositions[index] = value + 1f;
						} else {
							outPositions[index] = 1f - value;
						}
						index = nextIndex;
					}
				}
				listener.onPositionsReady(outPositions);
			}
		}
		// Aspect of output divided by aspect of input, e.g. output 1000×1000 and input 1080×1000
		// give about 0.93, so the quad shrinks to 92% around the centre. The listener has already
		// received the unshrunk positions.
		double widthRatio = (((float) width) / ((float) height)) / (((float) inputWidth) / ((float) inputHeight));
		if (widthRatio >= 0.9 && widthRatio <= 1.1) {
			Matrix matrix = MatrixKt.scaleMatrix(0.92f, 0.92f);
			float[] positions = outputPositions;
			// mapPoints with a single array maps in place, so outputPositions itself is changed.
			matrix.mapPoints(positions);
		}

		renderPass.parameters.put("position", new VertexBuffer(outputPositions));
		GLES20.glEnable(GLES20.GL_BLEND);
		// Colour is source plus destination times (1 − source alpha); alpha is taken only from the
		// destination, so the background's alpha is kept.
		GLES20.glBlendFuncSeparate(
			GLES20.GL_ONE,
			GLES20.GL_ONE_MINUS_SRC_ALPHA,
			GLES20.GL_ZERO,
			GLES20.GL_ONE
		);
		renderPass.drawFramebuffer(
			newFramebuffer,
			GLES20.GL_TRIANGLE_STRIP,
			4
		);
		// Turned off again so later draws on this context are not blended.
		GLES20.glDisable(GLES20.GL_BLEND);
		Intrinsics.checkExpressionValueIsNotNull(newFramebuffer, "newFramebuffer");
		return newFramebuffer;
	}

	public final void setImage(@NotNull Bitmap bitmap) {
		if (bitmap == null) {
			Intrinsics.checkNotNullParameter(null, "bitmap");
			throw null;
		}
		texture = Texture.fromBitmap(bitmap);
		fillColor = null;
	}

	/**
	 * Multiplies every second value starting at startIndex (0 = x, 1 = y for interleaved pairs)
	 * and copies the rest; dst must be at least as long as src. Scale 2, start 0 maps (−1, −1, 1,
	 * −1) to (−2, −1, 2, −1).
	 */
	public final void scaleAlternating(float scale, int startIndex, float[] src, float[] dst) {
		int index = 0;
		for (float value : src) {
			int nextIndex = index + 1;
			if (index % 2 == startIndex) {
				dst[index] = value * scale;
			} else {
				dst[index] = value;
			}
			index = nextIndex;
		}
	}

	public final int getMaxTextureSize() {
		// Computed once and cached; a GL limit of 4096 gives 512.
		if (maxTextureSize == 0) {
			final int[] maxTextureSize = new int[1];
			GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
			// an eighth of the GL limit
			this.maxTextureSize = maxTextureSize[0] / 4 / 2;
		}
		return maxTextureSize;
	}

	/**
	 * Channels are scaled to 0..1, e.g. 128 becomes about 0.502; clearing texture sends apply down
	 * the colour path.
	 */
	public final void setBackgroundColor(final int backgroundColor) {
		texture = null;
		fillColor = new Vec4(Color.red(backgroundColor) / 255f, Color.green(backgroundColor) / 255f,
			Color.blue(backgroundColor) / 255f, Color.alpha(backgroundColor) / 255f
		);
	}

	public interface PositionListener {

		/**
		 * Receives null when outputPositions does not hold eight values.
		 */
		void onPositionsReady(@Nullable float[] positions);

	}
}
