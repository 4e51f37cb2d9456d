package ad.core;

import java.util.List;
import java.util.Map;

/**
 * Receives a WsSocket's events; each method does nothing until overridden.
 */
public class WsListenerAdapter {
    public void onConnected(WsSocket socket, Map<String, List<String>> headers) {
    }

    public void onConnectError(WsSocket socket, WsException exception) {
    }

    public void onDisconnected(WsSocket socket, WsFrame serverCloseFrame, WsFrame clientCloseFrame,
                               boolean closedByServer) {
    }

    public void onTextMessage(WsSocket socket, String text) {
    }

    public void onBinaryMessage(WsSocket socket, byte[] binary) {
    }
}
