/*
 * Copies a float array into a direct FloatBuffer in native byte order and rewinds it to position
 * zero, so the buffer can be read from the start.
 */
package app.sticker.gl;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.jetbrains.annotations.NotNull;

public final class VertexBuffer {
    @NotNull
    public final FloatBuffer buffer;

    /**
     * The casts to Buffer call the base-class clear and position. For a 3-element array, 12 bytes
     * are allocated, the put moves the position to 3, and the buffer then ends at position 0 with
     * limit 3.
     */
    public VertexBuffer(@NotNull float[] array) {

        // 4 bytes per float
        this.buffer = ByteBuffer
                .allocateDirect(array.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) buffer).clear();
        ((Buffer) buffer.put(array)).position(0);

    }

}
