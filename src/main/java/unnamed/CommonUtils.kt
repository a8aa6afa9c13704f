/*
 * Collects unrelated static helpers in the companion of an abstract class whose three abstract
 * hooks subclasses supply. Byte helpers read and write chunked packets by asking ChunkOps for a
 * head chunk, filling or draining it, then moving to the next head and handing the last one back.
 * Other helpers wrap files, streams and sockets as okio sources and sinks with a timeout, build
 * Android animations, typefaces and Compose groups, read protobuf extensions, and drive coroutines
 * and flows. The only mutable shared state is analyticsEnabled, filled on the first call of
 * isAnalyticsServiceEnabled and reused after that.
 */
package unnamed

import androidx.compose.animation.core.Animatable as AnimatableValue
import androidx.compose.animation.core.AnimationVector1D as Vector1D
import androidx.compose.animation.core.AnimationVector2D as Vector2D
import androidx.compose.animation.core.AnimationVector3D as Vector3D
import androidx.compose.animation.core.AnimationVector4D as Vector4D
import androidx.compose.runtime.Composer as UiComposer
import androidx.compose.ui.text.font.FontVariation.Settings as VariationSettings
import androidx.transition.TransitionValues as TransitionSnapshot
import androidx.webkit.internal.ApiFeature as WebFeature
import androidx.webkit.internal.ConditionallySupportedFeature as FeatureFlag
import androidx.webkit.internal.WebViewFeatureInternal as WebFeatureRegistry
import com.google.android.material.circularreveal.CircularRevealWidget as RevealableView
import com.google.android.material.circularreveal.CircularRevealWidget.CircularRevealEvaluator as RevealEvaluator
import com.google.android.material.circularreveal.CircularRevealWidget.CircularRevealProperty as RevealProperty
import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo as RevealInfo
import io.ktor.http.BadContentTypeFormatException as BadContentTypeException
import io.ktor.http.ContentType as ContentTypeValue
import kotlin.reflect.KClassifier as BindingType
import kotlin.reflect.KVariance as TypeVariance
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError as ReflectionInternalException
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.Variance as VarianceKind
import kotlin.text.Charsets as TextCharsets
import okio.BufferedSink as BufferedDataSink
import okio.BufferedSource as BufferedDataSource
import okio.Sink as DataSink
import okio.Source as DataSource
import okio.Timeout as IoTimeout
import okio.buffer
import okio.sink
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import androidx.transition.Transition
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.Socket
import java.nio.charset.Charset
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Subclasses implement the three abstract hooks; callers use the companion helpers without an
 * instance.
 */
abstract class CommonUtils {

    abstract fun createAnimator(sceneRoot: ViewGroup, transition: Transition, startValues: TransitionSnapshot?, endValues: TransitionSnapshot?): Long

    abstract fun onError(error: Throwable)

    abstract fun onEvent(event: EventItem)

    companion object {
        @JvmStatic
        fun toByteArray(packet: PacketInput): ByteArray {
            // Unread bytes in the current head plus everything in the tail; for example 10 bytes
            // left in the head and 90 in the tail give 100.
            val size = packet.headEndExclusive - packet.headPosition + packet.tailRemaining
            if (size > Integer.MAX_VALUE) {
                throw IllegalArgumentException("Unable to convert to a ByteArray: packet is too big")
            }

            // Zero returns the shared empty array without touching any chunk, so no head is
            // prepared or released.
            var remaining = size.toInt()
            if (remaining == 0) {
                return ChunkOps.EMPTY_BYTES
            }
            val bytes = ByteArray(remaining)
            val first = ChunkOps.prepareReadFirstHead(packet, 1)
            if (first != null) {
                var current: DataChunk = first
                var offset = 0
                // The current head is handed back unless moving to the next one failed or found none
                var release = true
                try {
                    while (true) {
                        // Copies no more than the current chunk holds and no more than is still
                        // needed, so the last chunk can be read only in part.
                        val count = minOf(remaining, current.writePosition - current.readPosition)
                        ChunkReads.readFully(current, bytes, offset, count)
                        remaining -= count
                        offset += count
                        if (remaining <= 0) {
                            break
                        }
                        release = false
                        // A null next head ends the loop early; the remaining count then drives
                        // the EOFException below.
                        current = ChunkOps.prepareReadNextHead(packet, current) ?: break
                        release = true
                    }
                } finally {
                    if (release) {
                        ChunkOps.completeReadHead(packet, current)
                    }
                }
            }

            // Reached when the chunks held fewer bytes than the size computed above, reporting how
            // many were still missing.
            if (remaining > 0) {
                throw EOFException("Premature end of stream: expected $remaining bytes")
            }
            return bytes
        }

        @JvmStatic
        fun createDefaultSpring() = AnimatableValue(0f, VectorConverters.FLOAT, 0.01f)

        @JvmStatic
        fun createSimpleType(classifier: BindingType, arguments: List<TypeArgumentSpec>, nullable: Boolean, annotations: List<Annotation>): ReflectType {
            // Only classifiers that are ClassifierImpl with a descriptor are supported; anything
            // else falls through to the exception at the end.
            val descriptor = (classifier as? ClassifierImpl)?.getDescriptor()
            if (descriptor != null) {
                val typeConstructor = descriptor.getTypeConstructor()
                val parameters = typeConstructor.parameters
                // The argument list must match the declared type parameters one to one, since
                // projections are paired with parameters by index.
                if (parameters.size != arguments.size) {
                    throw IllegalArgumentException("Class declares ${parameters.size} type parameters, but ${arguments.size} were provided.")
                }
                val attributes = if (annotations.isEmpty()) TypeAttributeSet.EMPTY else TypeAttributeSet.EMPTY
                val typeParameters = typeConstructor.parameters
                // Each argument with a variance needs a non-null type; a null variance becomes a
                // projection built from the type parameter at the same index.
                val projections = arguments.mapIndexed { index, argument ->
                    val type = argument.type?.kotlinType
                    when (argument.variance) {
                        TypeVariance.INVARIANT -> ProjectionEntry(type!!, VarianceKind.INVARIANT)
                        TypeVariance.IN -> ProjectionEntry(type!!, VarianceKind.IN_VARIANCE)
                        TypeVariance.OUT -> ProjectionEntry(type!!, VarianceKind.OUT_VARIANCE)
                        null -> ProjectionEntry(typeParameters[index])
                    }
                }
                // The built simple type keeps the requested nullability and is wrapped with a null
                // second argument.
                return ReflectType(KotlinTypeFactory.simpleType(attributes, typeConstructor, projections, nullable), null)
            }
            throw ReflectionInternalException("Cannot create type for an unsupported classifier: $classifier (${classifier.javaClass})")
        }

        @JvmStatic
        fun toJson(item: AudioItem): String {
            // Reuses the lazily created shared Json instance rather than building a format on each
            // call.
            val json = AppJson.lazyJson.value
            return json.encodeToString(AudioItem.serializer(), item)
        }

        @JvmStatic
        fun createRevealAnimator(circleRevealRoot: RevealableView, centerX: Float, centerY: Float, revealRadius: Float): AnimatorSet {
            // This animator drives the reveal property of the view toward the target center and
            // radius.
            val circularReveal: Animator? = ObjectAnimator.ofObject(
                circleRevealRoot, RevealProperty.CIRCULAR_REVEAL,
                RevealEvaluator.CIRCULAR_REVEAL, RevealInfo(centerX, centerY, revealRadius)
            )
            // The current reveal radius is the start of the framework reveal, so the view must
            // already hold reveal info.
            val info = circleRevealRoot.getRevealInfo()
                ?: throw IllegalStateException("Caller must set a non-null RevealInfo before calling this.")
            // The framework reveal runs from the current radius to revealRadius around the center
            // truncated to whole pixels.
            val revealRadiusAnim: Animator? = ViewAnimationUtils.createCircularReveal(
                circleRevealRoot as View,
                centerX.toInt(),
                centerY.toInt(),
                info.radius,
                revealRadius
            )
            val animSet = AnimatorSet()
            // Both animators start at the same moment when the returned set is started.
            animSet.playTogether(circularReveal, revealRadiusAnim)
            return animSet
        }

        @JvmStatic
        fun isAnalyticsServiceEnabled(applicationContext: Context): Boolean {
            CommonFunctions.checkNotNull(applicationContext)
            // A cached answer skips the package manager lookup on every later call.
            val cached = analyticsEnabled
            if (cached == null) {
                var isEnabled = false
                try {
                    // Looks up the analytics service component in the app's own package with no
                    // extra flags; it counts only when found and marked enabled.
                    val serviceInfo = applicationContext.getPackageManager().getServiceInfo(
                        ComponentName(applicationContext, "com.google.android.gms.analytics.AnalyticsService"),
                        0
                    )
                    if (serviceInfo != null && serviceInfo.enabled) {
                        isEnabled = true
                    }
                } catch (ignored: PackageManager.NameNotFoundException) {
                }

                // A missing component also lands here as false, so that result is cached too.
                analyticsEnabled = isEnabled
                return isEnabled
            } else {
                return cached
            }
        }

        @JvmStatic
        fun writeText(output: PacketOutput, text: CharSequence, fromIndex: Int, toIndex: Int, charset: Charset) {
            var index = fromIndex
            // Only the identical UTF-8 charset object takes the fast path; other charsets go
            // through a CharsetEncoder.
            if (charset === TextCharsets.UTF_8) {
                var lastBuffer = ChunkOps.prepareWriteHead(output, 1, null)
                try {
                    while (true) {
                        // Upper 16 bits: characters consumed, lower 16 bits: bytes written
                        val result = Utf8Codec.encodeUtf8(lastBuffer.memory, text, index, toIndex, lastBuffer.writePosition, lastBuffer.limit)
                        // Example: a result of 0x00050007 means 5 characters consumed and 7 bytes
                        // written.
                        val copiedCount = (result ushr 16).toShort().toInt() and 0xFFFF
                        index += copiedCount
                        lastBuffer.commitWritten(result.toShort().toInt() and 0xFFFF)
                        val rc: Int
                        // No character consumed while text remains means the next character did
                        // not fit in the space left, so 8 is requested for the next head; any
                        // progress requests 1; 0 means all text is written.
                        if (copiedCount == 0 && index < toIndex) {
                            rc = 8
                        } else if (index < toIndex) {
                            rc = 1
                        } else {
                            rc = 0
                        }

                        if (rc > 0) {
                            lastBuffer = ChunkOps.prepareWriteHead(output, rc, lastBuffer)
                        } else {
                            return
                        }
                    }
                } finally {
                    // Runs on every exit, including exceptions, so the output finishes its head
                    // write once.
                    output.afterHeadWrite()
                }
            } else {
                CharsetCodec.encode(charset.newEncoder(), output, text, index, toIndex)
            }

        }

        @JvmStatic
        fun applyVariations(typeface: Typeface?, variations: VariationSettings, context: Context): Typeface? {
            // Below API 26 the typeface is returned unchanged.
            if (Build.VERSION.SDK_INT >= 26) {
                PaintHolder.threadLocalPaint
                val value = if (typeface == null) {
                    null
                } else if (variations.settings.isEmpty()) {
                    typeface
                } else {
                    val threadLocal = PaintHolder.threadLocalPaint
                    // One Paint is kept per thread and reused, so concurrent threads never share
                    // it.
                    var paint: Paint? = threadLocal.get() as Paint?
                    if (paint == null) {
                        paint = Paint()
                        threadLocal.set(paint)
                    }

                    paint.setTypeface(typeface)
                    val density = SharedHelpers.densityOf(context)
                    // The settings are joined into one string using the context's density; the
                    // typeface read back from the Paint is the result.
                    paint.setFontVariationSettings(variations.settings.joinToString(transform = FontVariationFormatter(density, 13)))
                    paint.getTypeface()
                }

                return value
            } else {
                return typeface
            }
        }

        @JvmStatic
        fun singletonSet(o: Any?): Set<Any?> {
            // Returns an immutable one-element set; a null element is allowed.
            val set = Collections.singleton(o)
            return set
        }

        @JvmStatic
        fun wrapOutput(socket: Socket): DataSink {
            val logger = StreamLog.logger
            // The sink is wrapped by the socket timeout, so its deadlines apply to writes on the
            // socket.
            val socketTimeout = SocketTimeout(socket)
            return socketTimeout.sink(socket.getOutputStream().sink())
        }

        @JvmStatic
        fun isSameClass(first: Any, second: Any): Boolean {
            // Compares runtime classes exactly, so an instance of a subclass never matches its
            // parent.
            return first.javaClass == second.javaClass
        }

        @JvmStatic
        fun openFileSource(file: File): StreamSource {
            val logger = StreamLog.logger
            val source = FileInputStream(file)
            // File reads get Timeout.NONE and so never time out.
            return StreamSource(source, IoTimeout.NONE)
        }

        @JvmStatic
        fun wrapInputStream(stream: InputStream): StreamSource {
            val logger = StreamLog.logger
            // A new Timeout has no deadline until a caller sets one.
            return StreamSource(stream, IoTimeout())
        }

        @JvmStatic
        fun wrapSocketInput(socket: Socket): StreamSource {
            val logger = StreamLog.logger
            val socketTimeout = SocketTimeout(socket)
            // The same socket timeout wraps a stream source reading the socket input.
            return StreamSource(socketTimeout, StreamSource(socket.getInputStream(), socketTimeout))
        }

        @JvmStatic
        fun clampFloat(value: Float, min: Float, max: Float): Float {
            // Min is checked first, so when min exceeds max a value below min returns min; NaN
            // fails both tests and comes back as NaN.
            if (value < min) {
                return min
            } else {
                return if (value > max) max else value
            }
        }

        @JvmStatic
        fun clampInt(value: Int, min: Int, max: Int): Int {
            // Same order as clampFloat: clampInt(3, 5, 1) returns 5, while clampInt(7, 5, 1)
            // returns 1.
            if (value < min) {
                return min
            } else {
                return if (value > max) max else value
            }
        }

        @JvmStatic
        fun wrapSource(source: DataSource): BufferedDataSource {
            return source.buffer()
        }

        @JvmStatic
        fun wrapSink(sink: DataSink): BufferedDataSink {
            return sink.buffer()
        }

        @JvmStatic
        fun isGetsocknameFailure(e: AssertionError): Boolean {
            val logger = StreamLog.logger
            // True only when the error has a cause and its message contains the phrase; a null
            // message gives false.
            return e.cause != null && (e.message?.contains("getsockname failed") ?: false)
        }

        @JvmStatic
        fun callWithContinuation(coroutine: ScopedCoroutine, receiver: ScopedCoroutine, block: suspend ScopedCoroutine.() -> Any?): Any? {
            // Invokes the suspend block as a plain function with the coroutine passed as its
            // continuation; a thrown exception is kept as a completed-with-error state instead of
            // escaping.
            val result: Any? = try {
                (block as Function2<ScopedCoroutine, ScopedCoroutine, Any?>).invoke(receiver, coroutine)
            } catch (e: Throwable) {
                CompletedWithError(e, false)
            }
            // Suspension is passed straight up; the coroutine is resumed later.
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // Tries once to complete with the result; waiting children turn into suspension, a
            // failure is rethrown, and any other state is unboxed as the value.
            val state = coroutine.makeCompletingOnce(result)
            if (state === CoroutineInternals.COMPLETING_WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
            }
            if (state is CompletedWithError) {
                throw state.cause
            }
            return CoroutineInternals.unboxState(state)
        }

        @JvmStatic
        fun getRepeatedExtension(message: ExtensibleMessage, extension: ExtensionField, index: Int): Any? {
            message.verifyExtensionContainingType(extension)
            val fieldSet = message.extensions
            val descriptor = extension.descriptor
            // Only repeated extensions are accepted; singular ones throw before any lookup.
            if (!descriptor.isRepeated) {
                throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
            }
            val fields = fieldSet.fields
            val stored = fields.get(descriptor)
            // An index at or past the stored count returns null instead of throwing; a missing
            // list counts as size zero.
            if (index < (if (stored == null) 0 else (stored as List<*>).size)) {
                message.verifyExtensionContainingType(extension)
                if (!descriptor.isRepeated) {
                    throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
                }
                val repeated = fields.get(descriptor) ?: throw IndexOutOfBoundsException()
                // The stored element goes through fromStoredValue before being returned.
                return extension.fromStoredValue((repeated as List<*>)[index])
            } else {
                return null
            }
        }

        @JvmStatic
        suspend fun emitAll(collector: FlowEmitter, channel: ConsumableChannel, consume: Boolean) {
            // A throwing emitter fails before any element is read from the channel.
            if (collector is ThrowingEmitter) {
                throw collector.error
            }

            try {
                val iterator = channel.iterator()
                while (iterator.hasNext()) {
                    collector.emit(iterator.next())
                }
            } catch (e: Throwable) {
                // With consume set, the channel is cancelled with the same CancellationException,
                // or with a new one whose cause is the failure, and the failure is rethrown.
                if (consume) {
                    val cancellation = e as? CancellationException
                    channel.cancel(cancellation ?: CoroutineInternals.newCancellationException("Channel was consumed, consumer had failed", e))
                }
                throw e
            }

            // Normal completion cancels the channel only when consume is set, leaving it open for
            // other readers otherwise.
            if (consume) {
                channel.cancel(null)
            }
        }

        @JvmStatic
        fun awaitResult(target: AwaitTarget, action: Function): Any? {
            // The target must be an AwaitTargetImpl; false is passed through as the second
            // argument.
            return (target as AwaitTargetImpl).await(action, false)
        }

        @JvmStatic
        fun renderComposable(model: ItemModel?, host: Any?, index: Int, item: Any?, composer: UiComposer?, changed: Int) {
            val composerImpl = composer as UiComposerImpl
            // This group must be closed by endRestartGroup below on both the render and skip
            // paths.
            composerImpl.startRestartGroup(1439843069)
            var dirty: Int
            // Each parameter has a three-bit slot in changed; when the caller left a slot at zero,
            // the composer is asked and one of two bits in that slot is set.
            if ((changed and 14) == 0) {
                dirty = (if (composerImpl.changed(model)) 4 else 2) or changed
            } else {
                dirty = changed
            }

            if ((changed and 112) == 0) {
                dirty = dirty or (if (composerImpl.changed(host)) 32 else 16)
            }

            if ((changed and 896) == 0) {
                dirty = dirty or (if (composerImpl.changedInt(index)) 256 else 128)
            }

            if ((changed and 7168) == 0) {
                dirty = dirty or (if (composerImpl.changed(item)) 2048 else 1024)
            }

            // Renders unless the masked dirty bits match the skip pattern and the composer is
            // skipping; otherwise the group content is skipped.
            if ((dirty and 5851) != 1170 || !composerImpl.isSkipping()) {
                (host as ContentHost).render(item, CommonFunctions.composableLambda(composerImpl, 980966366, ItemContentLambda(index, model, item)), composerImpl, 568)
            } else {
                composerImpl.skipToGroupEnd()
            }

            val scope = composerImpl.endRestartGroup()
            // The restart scope captures the same arguments so the composer can call this function
            // again on recomposition.
            scope?.updateScope(RestartLambda(model, host, index, item, changed))
        }

        @JvmStatic
        fun getExtensionOrNull(message: ExtensibleMessage, extension: ExtensionField): Any? {
            // Returns null instead of the extension's default when the extension is not set.
            return if (message.hasExtension(extension)) message.getExtension(extension) else null
        }

        @JvmStatic
        fun readString(packet: PacketInput, charset: Charset): String {
            // Decodes with the largest Int as the limit, so the whole packet is read as one
            // string.
            return CharsetCodec.decode(charset.newDecoder(), packet, Integer.MAX_VALUE)
        }

        @JvmStatic
        fun readAll(channel: ByteInputChannel, continuation: ContinuationBase): Any? {
            // Requests at most Long.MAX_VALUE bytes, meaning everything until the channel ends;
            // the continuation lets the read suspend.
            return (channel as BufferedByteChannel).readRemaining(Long.MAX_VALUE, continuation)
        }

        @JvmStatic
        fun readItemFromBundle(bundle: Bundle): AudioItem? {
            val string: String = bundle.getString("com.synenia.AUDIO_ITEM_JSON", "")
            // An empty or absent value is treated as no item, so decoding runs only on a non-empty
            // string.
            val json: String? = if (string.length <= 0) null else string

            if (json != null) {
                val format = AppJson.lazyJson.value
                return format.decodeFromString(AudioItem.serializer(), json) as AudioItem
            } else {
                return null
            }
        }

        @JvmStatic
        fun defaultIfEmpty(holder: MapHolder): MapHolder {
            val table = holder.entries
            // The table is refreshed before its size is read, so the emptiness check sees current
            // entries.
            table.refresh()
            // An empty holder is replaced by the shared EMPTY instance; a non-empty one is
            // returned as is.
            return if (table.size <= 0) MapHolder.EMPTY else holder
        }

        @JvmStatic
        fun appendObjectId(builder: StringBuilder, obj: Any?) {
            if (obj == null) {
                builder.append("null")
            } else {
                var simpleName = obj.javaClass.simpleName
                // Anonymous classes have an empty simple name, so the class name after its last
                // dot is used instead.
                if (simpleName.length <= 0) {
                    simpleName = obj.javaClass.name
                    val start = simpleName.lastIndexOf('.')
                    if (start > 0) {
                        simpleName = simpleName.substring(start + 1)
                    }
                }

                builder.append(simpleName)
                builder.append('{')
                // Appends the identity hash in hex, for example 255 becomes ff, independent of any
                // hashCode override.
                builder.append(Integer.toHexString(System.identityHashCode(obj)))
            }
        }

        @JvmStatic
        fun hasFeature(name: String): Boolean {
            val initialFeature = WebFeatureRegistry.VISUAL_STATE_CALLBACK
            val features = Collections.unmodifiableSet(WebFeature.values())
            val matching = HashSet<FeatureFlag>()

            // Several internal features can share one public name; all of them are collected.
            for (feature in features) {
                if ((feature as WebFeature).publicFeatureName == name) {
                    matching.add(feature)
                }
            }

            // A name that matches no feature throws rather than returning false.
            if (matching.isEmpty()) {
                throw RuntimeException("Unknown feature $name")
            }

            for (feature in matching) {
                val webFeature = feature as WebFeature
                // One matching feature supported by either the framework or the WebView is enough
                // for true.
                if (webFeature.isSupportedByFramework() || webFeature.isSupportedByWebView()) {
                    return true
                }
            }

            return false
        }

        // Points are stored as x0, y0, x1, y1, x2, y2
        @JvmStatic
        fun triangleArea(points: FloatArray): Float {
            val x0 = points[0]
            val y0 = points[1]
            val x1 = points[2]
            val y1 = points[3]
            val x2 = points[4]
            val y2 = points[5]
            // Shoelace formula: for (0,0), (4,0), (0,3) the sum is 12 and the area 6; the sign
            // depends on point order, so it is made positive.
            val area = (x1 * y2 + (y0 * x2 + x0 * y1) - y1 * x2 - y0 * x1 - x0 * y2) * 0.5f
            return if (area < 0.0f) -area else area
        }

        @JvmStatic
        fun parseMediaType(text: String): ContentTypeValue {
            // A blank header means any type.
            if (text.isBlank()) {
                return ContentTypeValue.Any
            }

            // single() requires the header text to parse into exactly one value; its parameters
            // are kept for the result.
            val headerValue = SharedHelpers.parseHeaderValue(text).single()
            val value = headerValue.value
            val slash = value.indexOf('/')
            // Without a slash only a lone asterisk is accepted, also meaning any type.
            if (slash == -1) {
                if (value.trim() != "*") {
                    throw BadContentTypeException("Bad Content-Type format: $text")
                }
                return ContentTypeValue.Any
            }

            val type = value.substring(0, slash).trim()
            if (type.length == 0) {
                throw BadContentTypeException("Bad Content-Type format: $text")
            }

            val subtype = value.substring(slash + 1).trim()
            if (type.contains(' ') || subtype.contains(' ')) {
                throw BadContentTypeException("Bad Content-Type format: $text")
            }

            // Example: "text/html" gives text and html, while "text/" or "a/b/c" throw because the
            // subtype is empty or has a slash.
            if (subtype.length == 0 || subtype.contains('/')) {
                throw BadContentTypeException("Bad Content-Type format: $text")
            }

            return ContentTypeValue(type, subtype, headerValue.params)
        }

        @JvmStatic
        fun getCenterValue(snapshot: TransitionSnapshot?, index: Int): Int {
            if (snapshot == null) {
                return -1
            } else {
                // The center array is read from the same key as the second entry of
                // VISIBILITY_PROPAGATION_KEYS; index picks its element.
                val center = snapshot.values.get("android:visibilityPropagation:center") as IntArray?
                return if (center != null) center[index] else -1
            }
        }

        @JvmStatic
        fun fromLong(packed: Long): Long {
            // Splits the value into its upper and lower 32 bits and passes them to packIntPair.
            return SharedHelpers.packIntPair((packed shr 32).toInt(), (packed and 4294967295L).toInt())
        }

        // Float bits in the upper 32 bits, flag in the lower 32 bits
        @JvmStatic
        fun packFloatBool(value: Float, flag: Boolean): Long {
            val flagBits: Long = if (flag) 1L else 0L
            // Example: 1.0f with flag true gives 0x3F80000000000001.
            return (value.toBits().toLong() shl 32) or (flagBits and 4294967295L)
        }

        @JvmStatic
        fun packInts(high: Int, low: Int): Long {
            // Masking low stops its sign extension from overwriting high: high 1 and low -1 give
            // 0x1FFFFFFFF.
            return (low.toLong() and 4294967295L) or (high.toLong() shl 32)
        }

        @JvmStatic
        fun determinant(m00: Float, m01: Float, m10: Float, m11: Float): Float {
            // 2x2 determinant; for rows (1, 2) and (3, 4) it is 1*4 - 2*3 = -2.
            return m00 * m11 - m01 * m10
        }

        @JvmField
        val POS_INF_VEC1 = Vector1D(Float.POSITIVE_INFINITY)

        @JvmField
        val POS_INF_VEC2 = Vector2D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)

        @JvmField
        val POS_INF_VEC3 = Vector3D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)

        @JvmField
        val POS_INF_VEC4 = Vector4D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)

        @JvmField
        val NEG_INF_VEC1 = Vector1D(Float.NEGATIVE_INFINITY)

        @JvmField
        val NEG_INF_VEC2 = Vector2D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)

        @JvmField
        val NEG_INF_VEC3 = Vector3D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)

        @JvmField
        val NEG_INF_VEC4 = Vector4D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)

        @JvmField
        val REMOVED_TASK_STATE = NamedSymbol("REMOVED_TASK", 11, false)

        @JvmField
        val CLOSED_EMPTY_STATE = NamedSymbol("CLOSED_EMPTY", 11, false)

        // Null means not yet checked; set by isAnalyticsServiceEnabled and reused on later calls.
        @JvmField
        var analyticsEnabled: Boolean? = null

        @JvmField
        val EMPTY_ARRAY = emptyArray<ArrayEntry>()

        // The second key is the one getCenterValue reads its center array from.
        @JvmField
        val VISIBILITY_PROPAGATION_KEYS = arrayOf(
            "android:visibilityPropagation:visibility",
            "android:visibilityPropagation:center"
        )
    }
}
