/*
 * Builds a separable Gaussian blur. The constructor turns blurRadius into generated fragment
 * shader source and compiles it twice. apply runs one program with a horizontal step and then the
 * other with a vertical step. The horizontal result feeds the vertical pass through an
 * intermediate framebuffer. The step uniforms are cached against the last frame size.
 */
package app.frame.render;

import android.opengl.GLES20;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import java.util.Locale;

import app.camera.frame.EncryptedResourceLoader;
import app.camera.frame.GLFramebufferFilter;
import app.camera.frame.GlProgram;
import app.camera.frame.GlThreadContext;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class GaussianBlurFilter implements GLFramebufferFilter {
    public final GlProgram horizontalPass;
    public final GlProgram verticalPass;
    /**
     * Both start at 0, so the first apply on a frame of nonzero size sets the step uniforms.
     */
    public int lastWidth;
    public int lastHeight;

    public GaussianBlurFilter(int blurRadius) {
        int sampleRadius;
        String intensityGaussTemplate;
        int size;
        // A radius below 1 gives sampleRadius 0, which leads to the pass-through shader.
        if (blurRadius < 1) {
            sampleRadius = 0;
        } else {
            double sigma = blurRadius;
            // distance at which the Gaussian weight falls below 1/256
            sampleRadius = (int) Math.floor(Math.sqrt(-2d * Math.pow(sigma, 2) * Math.log(Math.sqrt(6.283185307179586D * Math.pow(sigma, 2)) * 0.00390625F)));
        }
        // rounded up to an even number
        size = sampleRadius % 2 + sampleRadius;
        // size is sampleRadius rounded up to even: blurRadius 2 gives sampleRadius 5, so size 6. A
        // size of 0 skips code generation.
        if (size < 1) {
            intensityGaussTemplate = EncryptedResourceLoader.loadDecryptedString(R.raw.pass_through_f);
        } else {
            // There is one weight per offset from 0 to size, for example 7 weights for size 6.
            int optCount = size + 1;
            float[] weights = new float[optCount];
            float sum = 0;
            for (int i = 0; i < weights.length; i++) {
                double sigma = blurRadius;
                double a = 1d / Math.sqrt(2 * Math.PI * Math.pow(sigma, 2));
                double b = Math.exp(-(1d * Math.pow(i, 2)) / (2 * Math.pow(sigma, 2)));
                weights[i] = (float) (b * a);
                // Off-centre weights count twice because each offset is sampled on both sides.
                // Dividing by this sum makes the whole kernel add up to 1.
                sum += (i == 0 ? weights[i] : weights[i] * 2);
            }
            for (int i = 0; i < weights.length; i++) {
                weights[i] /= sum;
            }

            StringBuilder stringBuilder = new StringBuilder();

            // each pair of neighbouring taps is merged into one sample between them
            int numberOfOptimizedOffsets = size / 2 + (size % 2);
            // Because size is even, this equals size/2, for example 3 for size 6. The loop then
            // reads weights up to index size, the last element.
            float[] optimizedOffsets = new float[numberOfOptimizedOffsets];

            for (int i = 0; i < numberOfOptimizedOffsets; i++) {
                float firstWeight = weights[i * 2 + 1];
                float secondWeight = weights[i * 2 + 2];

                float optimizedWeight = firstWeight + secondWeight;

                // The weight-averaged position between taps 2i+1 and 2i+2 lets one linearly
                // filtered fetch return their weighted blend.
                optimizedOffsets[i] = ((i * 2 + 1) * firstWeight + (i * 2 + 2) * secondWeight) / optimizedWeight;
            }

            // The array holds the centre plus a + and - coordinate per merged offset, for example
            // 7 for size 6. Locale.US keeps '.' as the decimal separator, which GLSL requires.
            stringBuilder.append(String.format(Locale.US, HEADER, numberOfOptimizedOffsets * 2 + 1));
            stringBuilder.append(String.format(Locale.US, "blurCoordinates[0] = textureCoordinate;\n", new Object[0]));
            for (int i = 0; i < numberOfOptimizedOffsets; i++) {
                // Each merged offset fills an odd slot with the + side and the next even slot with
                // the - side.
                stringBuilder.append(String.format(Locale.US, STEP_OFFSET, i * 2 + 1, optimizedOffsets[i], i * 2 + 2, optimizedOffsets[i]));
            }

            // The centre tap is weighted once, with weights[0].
            stringBuilder.append(String.format(Locale.US, KERNEL_PREFIX, weights[0]));
            for (int i = 0; i < numberOfOptimizedOffsets; i++) {
                float firstWeight = weights[i * 2 + 1];
                float secondWeight = weights[i * 2 + 2];
                float optimizedWeight = firstWeight + secondWeight;
                // Both sides of a merged offset get the combined weight of the two taps it
                // replaces.
                stringBuilder.append(String.format(Locale.US, KERNEL, i * 2 + 1, optimizedWeight));
                stringBuilder.append(String.format(Locale.US, KERNEL, i * 2 + 2, optimizedWeight));
            }

            stringBuilder.append(KERNEL_SUFFIX);

            intensityGaussTemplate = stringBuilder.toString();
        }

        // Both programs compile the same source. Only the step uniforms set in apply make one
        // horizontal and the other vertical.
        horizontalPass = new GlProgram(
                EncryptedResourceLoader.loadDecryptedString(R.raw.single_input_v),
                intensityGaussTemplate
        );
        verticalPass = new GlProgram(
                EncryptedResourceLoader.loadDecryptedString(R.raw.single_input_v),
                intensityGaussTemplate
        );
    }

    /**
     * %d receives the number of blur coordinates.
     */
    private static final String HEADER =
            "\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float texelWidthOffset;\n" +
            "uniform highp float texelHeightOffset;\n" +
            "\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    highp vec2 blurCoordinates[%d];\n" +
            "    highp vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n" +
            "    lowp vec4 sum = vec4(0.0);\n";

    private static final String KERNEL_PREFIX = "sum += texture2D(inputImageTexture, blurCoordinates[0]) * %f;\n";
    private static final String KERNEL = "sum += texture2D(inputImageTexture, blurCoordinates[%d]) * %f;\n";
    private static final String KERNEL_SUFFIX = "gl_FragColor = sum;\n" +
            "}\n";
    /**
     * The first %f is written into the + coordinate and the second into the - coordinate, with the
     * same offset value for both.
     */
    private static final String STEP_OFFSET = "\n" +
            "blurCoordinates[%d] = textureCoordinate + singleStepOffset * %f;\n" +
            "blurCoordinates[%d] = textureCoordinate - singleStepOffset * %f;";

    @Override
    @NotNull
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        // The uniforms are rewritten only when the frame size differs from the previous call.
        if (lastWidth != framebuffer.getWidth() || lastHeight != framebuffer.getHeight()) {
            lastWidth = framebuffer.getWidth();
            lastHeight = framebuffer.getHeight();
            // The horizontal pass steps one texel along x and none along y; the vertical pass does
            // the opposite.
            horizontalPass.parameters.put("texelWidthOffset", 1f / lastWidth);
            horizontalPass.parameters.put("texelHeightOffset", 0f);
            verticalPass.parameters.put("texelWidthOffset", 0f);
            verticalPass.parameters.put("texelHeightOffset", 1f / lastHeight);
        }

        // The horizontal pass renders into its own framebuffer, which then becomes the vertical
        // pass's input.
        GLFramebuffer.GLFramebufferImpl outputFramebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
        horizontalPass.parameters.put("inputImageTexture", framebuffer);
        horizontalPass.drawFramebuffer(outputFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);

        GLFramebuffer.GLFramebufferImpl verticalOutput = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
        verticalPass.parameters.put("inputImageTexture", outputFramebuffer);
        verticalPass.drawFramebuffer(verticalOutput, GLES20.GL_TRIANGLE_STRIP, 4);

        return verticalOutput;
    }
}
