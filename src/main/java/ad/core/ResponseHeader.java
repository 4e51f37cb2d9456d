package ad.core;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * A danmu packet: the byte 4, the type byte, the body's length in bytes (an int), then the body in
 * UTF-8.
 */
public class ResponseHeader {
    public static final byte MAGIC = 4;

    private byte type;
    private String body = "";

    public ResponseHeader setType(byte type) {
        this.type = type;
        return this;
    }

    public ResponseHeader setBody(String body) {
        this.body = body;
        return this;
    }

    public byte getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public ByteBuffer toBuffer() {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(2 + 4 + bytes.length);
        buffer.put(MAGIC).put(type).putInt(bytes.length).put(bytes);
        buffer.flip();
        return buffer;
    }
}
