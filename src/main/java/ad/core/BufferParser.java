package ad.core;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads danmu packets (see ResponseHeader); works on read-only buffers.
 */
public class BufferParser {
    /** The first byte, not consumed. */
    public static byte peekByte(ByteBuffer buffer) {
        return buffer.get(buffer.position());
    }

    public static ResponseHeader parseHeader(ByteBuffer buffer) {
        buffer.get();
        byte type = buffer.get();
        byte[] body = new byte[buffer.getInt()];
        buffer.get(body);
        return new ResponseHeader().setType(type).setBody(new String(body, StandardCharsets.UTF_8));
    }
}
