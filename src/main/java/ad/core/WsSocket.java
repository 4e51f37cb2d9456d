package ad.core;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.util.List;
import java.util.Map;

/**
 * A websocket whose events reach WsListenerAdapters. connect() starts the handshake in the
 * background and returns at once.
 */
public class WsSocket {
    private final WebSocket socket;

    WsSocket(WebSocket socket) {
        this.socket = socket;
    }

    /** @param extended whether frames outside the standard are allowed */
    public WsSocket configure(boolean extended) {
        socket.setExtended(extended);
        return this;
    }

    public WsSocket addListener(final WsListenerAdapter listener) {
        socket.addListener(new WebSocketAdapter() {
            @Override
            public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
                listener.onConnected(WsSocket.this, headers);
            }

            @Override
            public void onConnectError(WebSocket websocket, WebSocketException exception) {
                listener.onConnectError(WsSocket.this, new WsException(exception));
            }

            @Override
            public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame,
                                       WebSocketFrame clientCloseFrame, boolean closedByServer) {
                listener.onDisconnected(WsSocket.this, new WsFrame(serverCloseFrame),
                        new WsFrame(clientCloseFrame), closedByServer);
            }

            @Override
            public void onTextMessage(WebSocket websocket, String text) {
                listener.onTextMessage(WsSocket.this, text);
            }

            @Override
            public void onBinaryMessage(WebSocket websocket, byte[] binary) {
                listener.onBinaryMessage(WsSocket.this, binary);
            }
        });
        return this;
    }

    public WsSocket connect() {
        socket.connectAsynchronously();
        return this;
    }

    public boolean isOpen() {
        return socket.isOpen();
    }

    public void disconnect() {
        socket.disconnect();
    }

    public void sendBinary(byte[] payload) {
        socket.sendBinary(payload);
    }
}
