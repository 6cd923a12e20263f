package ad.tracking.event;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Protobuf wire-format helpers shared by the event messages. */
final class Wire {
    interface Writer {
        void writeTo(CodedOutputStream out) throws IOException;
    }

    private Wire() {
    }

    static void string(CodedOutputStream out, int field, String value) throws IOException {
        if (value != null && !value.isEmpty()) {
            out.writeString(field, value);
        }
    }

    static void message(CodedOutputStream out, int field, Writer writer) throws IOException {
        out.writeByteArray(field, bytes(writer));
    }

    static byte[] bytes(Writer writer) {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(buffer);
            writer.writeTo(out);
            out.flush();
            return buffer.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
