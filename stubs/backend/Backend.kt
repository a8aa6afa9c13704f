// A stand-in for the app's backend: an HTTP server on 127.0.0.1 that answers the REST client's paths under /api/.
package stubs.backend

import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.DateTimeException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** One request as the routes see it: method, path segments after /api/, query and form fields, headers. */
class Call(val method: String, val segments: List<String>, val query: Map<String, String>,
           val form: Map<String, String>, private val exchange: HttpExchange) {
    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** The server's own root, e.g. http://127.0.0.1:8080/, for URLs in answers. */
    val root: String get() = "http://${header("Host") ?: "127.0.0.1:${exchange.localAddress.port}"}/"
}

/** An answer: a String is sent as text/plain, a ByteArray as image/png, null as no body, anything else as JSON; headers go on top. */
class Reply(val status: Int, val body: Any? = null, val headers: Map<String, String> = emptyMap())

class Backend private constructor(private val server: HttpServer, private val executor: ExecutorService, val prenlytics: Prenlytics, val data: BackendData) {
    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/api/"

    fun stop() {
        server.stop(0)
        executor.shutdown()
    }

    companion object {
        private val mapper = ObjectMapper()

        fun start(port: Int = 0): Backend {
            val data = BackendData(File(System.getProperty("backend.data") ?: "stubs/backend/data"))
            val api = Api(data)
            val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
            server.createContext("/api/") { exchange -> exchange.use { answer(it, api) } }
            val prenlytics = Prenlytics(api.prenlyticsApiKey)
            server.createContext("/prenlytics/") { exchange -> exchange.use(prenlytics::answer) }
            val executor = Executors.newCachedThreadPool()
            server.executor = executor
            server.start()
            return Backend(server, executor, prenlytics, data)
        }

        private fun answer(exchange: HttpExchange, api: Api) {
            val path = exchange.requestURI.rawPath.removePrefix("/api/")
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val form = if (exchange.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded"))
                fields(body) else emptyMap()
            val call = Call(exchange.requestMethod, path.split('/').filter { it.isNotEmpty() }.map(::decode),
                    fields(exchange.requestURI.rawQuery), form, exchange)
            val reply = try {
                api.handle(call)
            } catch (e: RuntimeException) {
                if (e !is IllegalArgumentException && e !is DateTimeException) throw e
                Reply(400, mapOf("error" to "bad_request", "message" to e.message))
            }
            val bytes = when (val out = reply.body) {
                null -> null
                is String -> out.toByteArray().also { exchange.responseHeaders.set("Content-Type", "text/plain; charset=utf-8") }
                is ByteArray -> out.also { exchange.responseHeaders.set("Content-Type", "image/png") }
                else -> mapper.writeValueAsBytes(out).also { exchange.responseHeaders.set("Content-Type", "application/json") }
            }
            reply.headers.forEach { (name, value) -> exchange.responseHeaders.set(name, value) }
            exchange.sendResponseHeaders(reply.status, bytes?.size?.toLong() ?: -1)
            bytes?.let { exchange.responseBody.write(it) }
        }

        private fun fields(raw: String?): Map<String, String> =
                raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                    decode(it.substringBefore('=')) to decode(it.substringAfter('=', ""))
                }

        private fun decode(text: String) = URLDecoder.decode(text, Charsets.UTF_8)
    }
}

fun main(args: Array<String>) {
    val backend = Backend.start(args.firstOrNull()?.toInt() ?: 8080)
    println("Backend serving ${backend.baseUrl}")
    Thread.currentThread().join()
}
