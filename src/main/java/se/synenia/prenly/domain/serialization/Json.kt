package se.synenia.prenly.domain.serialization

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

private val defaultJson: Json by lazy { lazyJson() }

/**
 * The shared Json of the domain models, built on first use.
 */
@Suppress("UNUSED_PARAMETER")
fun getDefaultJson(json: Json.Default): Json = defaultJson

fun lazyJson(): Json = Json { configureJson(this) }

/**
 * Server data may carry keys that the models don't know; they are skipped.
 */
fun configureJson(builder: JsonBuilder) {
    builder.ignoreUnknownKeys = true
}
