package unnamed

import co.touchlab.kermit.Logger as KermitLogger
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.engine.okhttp.OkHttpEngine
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

// The Prenlytics HTTP client: Ktor on OkHttp, under the names the analytics code uses.

typealias ApiClient = HttpClient
typealias HttpClientSetup = HttpClientConfig<HttpClientEngineConfig>

/** Shapes the OkHttp client that the engine builds. */
typealias ClientConfigurer = (OkHttpClient.Builder) -> Unit

class HttpEngineConfig {
    /** How many OkHttp clients the engine keeps. */
    var poolSize = 10
    var configurer: ClientConfigurer = DefaultClientConfigurer
}

fun HttpEngine(config: HttpEngineConfig): HttpClientEngine = OkHttpEngine(OkHttpConfig().apply {
    clientCacheSize = config.poolSize
    config(config.configurer)
})

/** Ktor's OkHttp defaults: no redirects followed, failed connections retried. */
object DefaultClientConfigurer : ClientConfigurer {
    override fun invoke(builder: OkHttpClient.Builder) {
        builder.followRedirects(false).followSslRedirects(false).retryOnConnectionFailure(true)
    }
}

class CompositeConfigurer(private vararg val configurers: ClientConfigurer) : ClientConfigurer {
    override fun invoke(builder: OkHttpClient.Builder) = configurers.forEach { it(builder) }
}

class SslSocketConfig(val socketFactory: SSLSocketFactory, val trustManager: X509TrustManager)

/** The app's own TLS setup, when it has one. */
class SslClientConfigurer(private val config: SslSocketConfig?) : ClientConfigurer {
    override fun invoke(builder: OkHttpClient.Builder) {
        config?.let { builder.sslSocketFactory(it.socketFactory, it.trustManager) }
    }
}

object ContentPlugin {
    val key = ContentNegotiation
}

object TimeoutPlugin {
    val key = HttpTimeout
}

object LoggingPlugin {
    val key = Logging
}

class JsonContentConfigurer(private val json: Json) : (ContentNegotiation.Config) -> Unit {
    override fun invoke(config: ContentNegotiation.Config) = config.json(json)
}

/** 15 seconds to connect and for a whole request. */
class TimeoutConfigurer : (HttpTimeout.HttpTimeoutCapabilityConfiguration) -> Unit {
    override fun invoke(config: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
        config.requestTimeoutMillis = 15000L
        config.connectTimeoutMillis = 15000L
    }
}

/** Request lines and statuses into the Prenlytics log. */
class LoggingConfigurer : (Logging.Config) -> Unit {
    override fun invoke(config: Logging.Config) {
        config.logger = object : Logger {
            override fun log(message: String) = KermitLogger.withTag("PrenlyticsHttp").d { message }
        }
        config.level = LogLevel.INFO
    }
}
