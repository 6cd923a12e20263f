/*
 * Adds a solid colored border around an image. apply first fills a color rectangle into a
 * transparent framebuffer the size of the input, then draws the input centered over it, shrunk so
 * a margin of color stays on every side. It then returns either that framebuffer or a copy redrawn
 * to the rectangle's own size. boardSize, vertexCoords and the fill program's color are instance
 * state rewritten on every apply.
 */
package app.frame.render;

import app.sticker.gl.VertexBuffer;

import android.graphics.Color;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.util.Size;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import app.camera.frame.GlProgram;
import app.camera.frame.GlThreadContext;
import app.camera.frame.TextureCoordinateMapper;
import app.sticker.gl.Vec4;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

/**
 * The color draws filter.
 */
public final class ColorBoardFilter extends BaseFilter {

	/**
	 * Clear color of the board framebuffer, so pixels outside the colored rectangle stay fully
	 * transparent.
	 */
	public static final Vec4 TRANSPARENT = new Vec4(0.0f, 0.0f, 0.0f, 0.0f);

	/**
	 * Fraction of the longer input side taken as boardSize, before scale multiplies it.
	 */
	public final float boardRatio = 0.1f;

	/**
	 * Scratch quad positions, overwritten by each TextureCoordinateMapper call before being
	 * wrapped in a new VertexBuffer.
	 */
	public final float[] vertexCoords = new float[] {
			0.0f, 0.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 0.0f
	};

	/**
	 * Border thickness summed over both sides, in pixels, recomputed at the start of apply; a
	 * 1000x800 input at scale 1 gives 100.
	 */
	public int boardSize;

	public final GlProgram fillProgram = new GlProgram(R.raw.single_input_v,
			R.raw.fill_color_f);

	public boolean keepSize = true;
	/**
	 * ARGB fill color, converted to normalized floats by setBackgroundColor on each apply; the
	 * default is opaque white.
	 */
	public int color = 0xFFFFFFFF;
	public float scale = 1.0f;

	@Override
	@NotNull
	public GLFramebuffer apply(@NotNull final GLFramebuffer framebuffer) {
		// Holds the longer of the two sides.
		final int minSize = Math.max(framebuffer.getWidth(), framebuffer.getHeight());
		boardSize = (int) (minSize * scale * boardRatio);

		final GLFramebuffer.GLFramebufferImpl boardFramebuffer =
				GlThreadContext.current().obtainClearedFramebuffer(
						framebuffer.getWidth(), framebuffer.getHeight(), TRANSPARENT);

		Size plateSize;

		// Color plate size; for 1000x800 with boardSize 100, computeBoardSize returns 975x800.
		plateSize = computeBoardSize(framebuffer.getWidth(), framebuffer.getHeight(), boardSize);
		TextureCoordinateMapper.applyFitCenter(plateSize.getWidth(),
				plateSize.getHeight(), framebuffer.getWidth(),
				framebuffer.getHeight(), new Matrix(), vertexCoords);

		fillProgram.parameters.put("position", new VertexBuffer(vertexCoords));
		setBackgroundColor(color);
		fillProgram.drawFramebuffer(boardFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);

		// The image keeps the input's aspect with its shorter side reduced by the full boardSize:
		// 1000x800 gives 875x700, leaving 50 pixels of color around it inside the 975x800 plate.
		// An input smaller than boardSize gets 0x0, so none of it shows.
		if (framebuffer.getWidth() < boardSize || framebuffer.getHeight() < boardSize) {
			plateSize = new Size(0, 0);
		} else {
			final int pw, ph;
			if (framebuffer.getHeight() > framebuffer.getWidth()) {
				pw = framebuffer.getWidth() - boardSize;
				ph = (int) (((float) pw / framebuffer.getWidth()) * framebuffer.getHeight());
			} else {
				ph = framebuffer.getHeight() - boardSize;
				pw = (int) (((float) ph / framebuffer.getHeight()) * framebuffer.getWidth());
			}
			plateSize = new Size(pw, ph);
		}

		TextureCoordinateMapper.applyCenter(plateSize.getWidth(), plateSize.getHeight(),
				framebuffer.getWidth(), framebuffer.getHeight(), new Matrix(), vertexCoords);
		renderPass.parameters.put("position", new VertexBuffer(vertexCoords));
		renderPass.parameters.put("inputImageTexture", framebuffer);
		renderPass.drawFramebuffer(boardFramebuffer,
				GLES20.GL_TRIANGLE_STRIP, 4);

		// keepSize returns the input-sized framebuffer, transparent margins included. Otherwise
		// the plate size is recomputed and the board is drawn with applyCenter into a framebuffer
		// of that size, so 1000x800 yields 975x800.
		if (keepSize || boardSize <= 0) {
			return boardFramebuffer;
		} else {
			final Size size = computeBoardSize(boardFramebuffer.getWidth(), boardFramebuffer.getHeight(), boardSize);
			GLFramebuffer.GLFramebufferImpl sizedFramebuffer =
					GlThreadContext.current().obtainFramebuffer((int) size.getWidth(), (int) size.getHeight());

			TextureCoordinateMapper.applyCenter(boardFramebuffer.getWidth(),
					boardFramebuffer.getHeight(), sizedFramebuffer.width,
					sizedFramebuffer.height, new Matrix(), vertexCoords);
			renderPass.parameters.put("position", new VertexBuffer(vertexCoords));
			renderPass.parameters.put("inputImageTexture", boardFramebuffer);
			renderPass.drawFramebuffer(sizedFramebuffer,
					GLES20.GL_TRIANGLE_STRIP, 4);
			return sizedFramebuffer;
		}
	}

	/**
	 * Divides each 8-bit channel by 255 to get 0..1 floats, so 0xFF808080 becomes about (0.502,
	 * 0.502, 0.502, 1). apply calls this with color every time, so a direct call only lasts until
	 * the next apply.
	 */
	public final void setBackgroundColor(int color) {
		final float sStep = 255f;
		Vec4 clr = new Vec4(Color.red(color) / sStep, Color.green(color)
				/ sStep, Color.blue(color) / sStep, Color.alpha(color)
				/ sStep);
		fillProgram.parameters.put("backgroundColor", clr);
	}

	public ColorBoardFilter() {
		super(R.raw.single_input_v, R.raw.pass_through_f);
	}

	/**
	 * The shorter side stays whole, and the longer side is scaled by the image's shrink ratio and
	 * then grown by boardSize, so the border is equal on both axes. For 600x900 with 90: pw = 600,
	 * ph = 510/600*900 + 90 = 855. Either side below boardSize gives 0x0.
	 */
	public final Size computeBoardSize(int srcW, int srcH, int boardSize) {
		if (srcW < boardSize || srcH < boardSize) {
			return new Size(0, 0);
		} else {
			final int pw, ph;
			if (srcH > srcW) {
				pw = srcW;
				ph = (int) ((((float) (srcW - boardSize)) / srcW) * srcH) + boardSize;
			} else {
				ph = srcH;
				pw = (int) ((((float) (srcH - boardSize)) / srcH) * srcW) + boardSize;
			}
			return new Size(pw, ph);
		}
	}

}
