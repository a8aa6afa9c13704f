package se.synenia.media.reader.base.ssl

import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

/** The app's own TLS setup for its HTTP clients; null sslData is the platform's. */
interface PrenlySSLConfigurationProvider {
    val sslData: SslData?
}

class SslData(val sslContext: SSLContext, val trustManager: X509TrustManager)
