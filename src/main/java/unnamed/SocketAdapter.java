package unnamed;

import java.util.List;
import javax.net.ssl.SSLSocket;

/** Sets up TLS sockets of one platform: ALPN protocols in, the chosen one out. */
public interface SocketAdapter {
    boolean isSupported();

    String getApplicationProtocol(SSLSocket socket);

    boolean isSupportedSocket(SSLSocket socket);

    void setApplicationProtocols(SSLSocket socket, String hostname, List protocols);
}
