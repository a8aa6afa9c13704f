package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer

/** kotlinx.serialization's Json under the name the Java callers use. */
class JsonConfig(val json: Json) {
    fun <T> encode(serializer: SerializationStrategy<T>, value: T): String = json.encodeToString(serializer, value)

    fun <T> decode(deserializer: DeserializationStrategy<T>, string: String): T = json.decodeFromString(deserializer, string)

    companion object {
        @JvmField
        val DEFAULT = JsonConfig(Json.Default)
    }
}

/** Builds a codec on another's settings. */
object JsonCodecFactory {
    @JvmStatic
    fun create(from: JsonConfig): JsonConfig = JsonConfig(Json(from.json) {})
}

/** A serializer, as the type the Java callers declare. */
class JavaType<T>(serializer: KSerializer<T>) : KSerializer<T> by serializer

/** Serializers of collections. */
object TypeFactory {
    @JvmStatic
    fun <T> listOf(element: KSerializer<T>): JavaType<List<T>> = JavaType(ListSerializer(element))

    @JvmStatic
    fun <K, V> mapOf(key: KSerializer<K>, value: KSerializer<V>): JavaType<Map<K, V>> = JavaType(MapSerializer(key, value))
}

/** Serializers of classes, looked up in a serializers module. */
object ParameterizedTypeFactory {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> forClass(module: SerializersModule, type: Class<T>): KSerializer<T> = module.serializer(type) as KSerializer<T>

    /** Hands each name of the source, with its value, to the callback. */
    @JvmStatic
    fun forEachEntry(source: HeaderSource, callback: EntryCallback) {
        for (name in source.names()) {
            callback.onEntry(name as String, source.get(name))
        }
    }
}

/** The empty serializers module. */
class RawTypeMarker private constructor() {
    companion object {
        @JvmField
        val INSTANCE: SerializersModule = EmptySerializersModule()
    }
}

/** The Int serializer. */
class IntegerType private constructor() {
    companion object {
        @JvmField
        val INSTANCE: KSerializer<Int> = Int.serializer()
    }
}

/** The String serializer. */
class StringType private constructor() {
    companion object {
        @JvmField
        val INSTANCE: KSerializer<String> = String.serializer()
    }
}

/** The Boolean serializer. */
class BooleanType private constructor() {
    companion object {
        @JvmField
        val INSTANCE: KSerializer<Boolean> = Boolean.serializer()
    }
}
