// A stand-in for the Prenlytics tracking endpoint: keeps each batch of events it is sent, in order.
package stubs.backend

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.CopyOnWriteArrayList

class Prenlytics(private val apiKey: String?) {
    private val mapper = ObjectMapper()

    /** The batches received, as JSON. */
    val batches: MutableList<JsonNode> = CopyOnWriteArrayList()

    /** The events of every batch, oldest first. */
    val events: List<JsonNode> get() = batches.flatMap { it["events"].toList() }

    fun answer(exchange: HttpExchange) {
        val status = when {
            exchange.requestMethod != "POST" || exchange.requestURI.path != "/prenlytics/events" -> 404
            exchange.requestHeaders.getFirst("X-Api-Key") != apiKey -> 401
            else -> try {
                val batch = mapper.readTree(exchange.requestBody)
                if (batch["events"]?.isArray == true && batch["events"].all { it["id"] != null && it["name"] != null }) {
                    batches.add(batch)
                    204
                } else 400
            } catch (e: java.io.IOException) {
                400
            }
        }
        exchange.sendResponseHeaders(status, -1)
    }
}
