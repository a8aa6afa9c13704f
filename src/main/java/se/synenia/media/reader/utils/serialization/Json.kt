package se.synenia.media.reader.utils.serialization

import kotlinx.serialization.json.Json

/** The app's shared Json: that of the domain models. */
fun Json.Default.getDefaultJson(): Json = se.synenia.prenly.domain.serialization.getDefaultJson(this)

fun lazyJson(): Json = se.synenia.prenly.domain.serialization.lazyJson()
