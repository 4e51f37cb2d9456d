package ad.core;

/**
 * Why a websocket failed to connect.
 */
public class WsException extends Exception {
    public WsException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
