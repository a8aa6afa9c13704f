package unnamed;

import android.net.ssl.SSLSockets;
import javax.net.ssl.SSLSocket;

/** Readies a TLS socket before its protocols are set: session tickets on, where the socket allows it. */
public final class SocketSetup {
    public static void prepare(SSLSocket socket) {
        if (SSLSockets.isSupportedSocket(socket)) {
            SSLSockets.setUseSessionTickets(socket, true);
        }
    }
}
