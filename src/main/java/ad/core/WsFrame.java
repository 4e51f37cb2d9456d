package ad.core;

import com.neovisionaries.ws.client.WebSocketCloseCode;
import com.neovisionaries.ws.client.WebSocketFrame;

/**
 * A close frame. When none was received, its close code is 1006, an abnormal closure.
 */
public class WsFrame {
    private final WebSocketFrame frame;

    WsFrame(WebSocketFrame frame) {
        this.frame = frame;
    }

    public int getCloseCode() {
        return frame != null ? frame.getCloseCode() : WebSocketCloseCode.ABNORMAL;
    }
}
