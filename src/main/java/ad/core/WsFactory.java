package ad.core;

import com.neovisionaries.ws.client.WebSocketFactory;

import java.io.IOException;

/**
 * Creates websockets on the nv-websocket-client library.
 */
public class WsFactory {
    private final WebSocketFactory factory = new WebSocketFactory();

    public WsSocket createSocket(String url, int timeoutMs) throws IOException {
        return new WsSocket(factory.createSocket(url, timeoutMs));
    }
}
