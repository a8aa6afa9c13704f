/*
 * Sets and reads TLS application protocols through the platform SSLSockets API. isSupported
 * requires platform support and API 29 or later, and isSupportedSocket lets the platform judge
 * each socket. setApplicationProtocols prepares the socket and stores the names in its SSL
 * parameters.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AndroidSocketAdapter implements SocketAdapter {
   @Override
   public final boolean isSupported() {
      PlatformRegistry platform = PlatformRegistry.instance;
      boolean supported;
      if (PlatformSupport.isAvailable() && Build.VERSION.SDK_INT >= 29) {
         supported = true;
      } else {
         supported = false;
      }

      return supported;
   }

   @Override
   public final String getApplicationProtocol(SSLSocket socket) {
      String protocol = socket.getApplicationProtocol();
      // Null and the empty string both mean no protocol and are returned as null.
      if (protocol == null ? true : protocol.equals("")) {
         protocol = null;
      }

      return protocol;
   }

   @Override
   public final boolean isSupportedSocket(SSLSocket socket) {
      return SSLSockets.isSupportedSocket(socket);
   }

   @Override
   public final void setApplicationProtocols(SSLSocket socket, String hostname, List protocols) {
      try {
         Intrinsics.u(protocols, "protocols");

         try {
            SocketSetup.prepare(socket);
            SSLParameters sslParameters = socket.getSSLParameters();
            PlatformRegistry platform = PlatformRegistry.instance;
            sslParameters.setApplicationProtocols((String[])PlatformSupport.protocolNames(protocols).toArray(new String[0]));
            socket.setSSLParameters(sslParameters);
         } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is wrapped as IOException; anything else propagates
            // unchanged through rethrowUnchecked.
            throw new IOException("Android internal error", e);
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
