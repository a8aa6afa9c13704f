package se.synenia.media.reader.base.ssl

import android.net.http.SslCertificate
import java.io.ByteArrayInputStream
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

/** The app's own TLS setup for its HTTP clients; null sslData is the platform's. */
interface PrenlySSLConfigurationProvider {
    val sslData: SslData?
}

class SslData(val sslContext: SSLContext, val trustManager: X509TrustManager) {
    /** Whether the app's trust manager trusts the certificate a web page was served with. */
    fun validateSslCertificateChain(certificate: SslCertificate): Boolean {
        val der = SslCertificate.saveState(certificate).getByteArray("x509-certificate") ?: return false
        val x509 = CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(der)) as X509Certificate
        return try {
            trustManager.checkServerTrusted(arrayOf(x509), x509.publicKey.algorithm)
            true
        } catch (e: CertificateException) {
            false
        }
    }
}
