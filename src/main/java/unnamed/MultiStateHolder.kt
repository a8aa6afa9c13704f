/*
 * Holds an integer type tag and three untyped slots, primary, secondary and tertiary, whose
 * contents each constructor chooses and each method casts back to the types it expects. The tag is
 * fixed at construction and changes behaviour only in apply, get, clone and toString; every other
 * method assumes the holder came from the matching constructor, and one built another way can fail
 * its casts. State lives only in the slots, so paired methods such as push and pop, insertKeyframe
 * and interpolate, or setForCurrentThread and get must act on the same instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.PlaybackState
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Parcel
import android.os.RemoteException
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.compose.ui.node.LayoutNode
import androidx.core.content.res.ResourcesCompat.FontCallback
import java.util.concurrent.ConcurrentHashMap
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.Arrays
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import se.synenia.prenly.domain.model.AppConfig
import se.synenia.prenlyapi.api.PrenlyApiConfiguration
import se.synenia.prenlyapi.api.PrenlyApiConfigurationProvider

public open class MultiStateHolder : PrenlyApiConfigurationProvider, StreamTransformer, CompletionListener, InstanceProvider, KeyedRegistry, StateSource, Cloneable {
    /**
     * The (Int, Any?, Any?, Any?), (Int, Boolean) and (Int) constructors take the tag from the
     * caller; every other constructor hard-codes it.
     */
    @JvmField
    val type: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null

    companion object {
        @JvmField
        var sharedInstance: MultiStateHolder? = null

        /**
         * Goes through the two-argument constructor, so the result has type 29 and a fresh lock
         * object in tertiary for getSynchronized.
         */
        @JvmStatic
        fun of(p1: Any?, p2: Any?): MultiStateHolder {
            return MultiStateHolder(p1, p2)
        }

        @JvmStatic
        @Throws(MalformedURLException::class)
        fun buildSettingsUrl(holder: MultiStateHolder): URL {
            val builder = Uri.Builder().scheme("https").authority(holder.tertiary as String?).appendPath("spi")
                .appendPath("v2").appendPath("platforms").appendPath("android").appendPath("gmp")
            val appInfo = holder.primary as SettingsAppInfo
            val builder1 = builder.appendPath(appInfo.appId).appendPath("settings")
            val buildInfo = appInfo.buildInfo
            val builder2 = builder1.appendQueryParameter("build_version", buildInfo.buildVersion)
                .appendQueryParameter("display_version", buildInfo.displayVersion)
            return URL(builder2.build().toString())
        }

        @JvmStatic
        fun obtain(context: Context, attrs: AttributeSet?, styleable: IntArray): MultiStateHolder {
            return MultiStateHolder(context, context.obtainStyledAttributes(attrs, styleable))
        }

        @JvmStatic
        fun obtainWithDefaults(context: Context, attrs: AttributeSet?, styleable: IntArray, defStyleAttr: Int, defStyleRes: Int): MultiStateHolder {
            return MultiStateHolder(context, context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes))
        }
    }

    constructor(i: Int, obj: Any?, obj2: Any?, obj3: Any?) {
        this.type = i
        this.primary = obj
        this.secondary = obj2
        this.tertiary = obj3
    }

    /**
     * All three slots stay null; clone uses this for type 26 and fills them afterwards.
     */
    constructor(i: Int, z: Boolean) {
        this.type = i
    }

    constructor(callback: BackCallback?, view: View?) {
        this.type = 0
        val sdk = Build.VERSION.SDK_INT
        // Below API 33 primary stays null, which makes updateAttached do nothing.
        this.primary = if (sdk >= 34) BackCallbackRegistrarApi34() else if (sdk >= 33) BackCallbackRegistrar() else null
        this.secondary = callback
        this.tertiary = view
    }

    constructor(obj: Any?, obj2: Any?) {
        // The plain object in tertiary exists only to be locked by getSynchronized.
        this.type = 29
        this.tertiary = Any()
        this.primary = obj
        this.secondary = obj2
    }

    constructor(i: Int) {
        this.type = i
        // Only 12, 13 and 22 get special slot contents; any other tag takes the else branch and
        // keeps that tag.
        when (i) {
            12 -> {
                // Type 12 starts with the empty thread map; secondary is the lock that
                // setForCurrentThread takes for threads other than main.
                this.primary = AtomicReference<Any?>(CompatUtils.emptyThreadValues)
                this.secondary = Any()
            }
            13 -> {
                this.primary = ArrayList<Any?>()
                this.secondary = null
                // This listener is added to each animator passed to attachAnimator.
                this.tertiary = AnimatorCallback(this, 11)
            }
            22 -> {
                this.primary = Collections.emptyList<Any?>()
                this.secondary = Collections.emptyList<Any?>()
            }
            else -> {
                // A new random UUID per instance, kept as UTF-8 bytes in primary, with an empty
                // list in tertiary.
                val id: String = UUID.randomUUID().toString()
                val defaults = okio.ByteString.Companion
                this.primary = with(defaults) { id.encodeUtf8() }
                this.secondary = okhttp3.MultipartBody.MIXED
                this.tertiary = ArrayList<Any?>()
            }
        }
    }

    constructor(context: Context?, locationManager: LocationManager?) {
        this.type = 16
        this.tertiary = LocationState()
        this.primary = context
        this.secondary = locationManager
    }

    constructor(inText: Context?, typedArray: TypedArray?) {
        this.type = 14
        this.primary = inText
        this.secondary = typedArray
    }

    constructor(name: String?) {
        this.type = 2
        // Head and tail start as the same empty node; toString begins at the node after secondary,
        // so the head's own value is never printed.
        this.secondary = ValueNode(13, false)
        this.tertiary = this.secondary
        this.primary = name
    }

    constructor(context: ContextWrapper?, orNull: MediaSessionCompat.Token?) {
        this.type = 1
        // A null token is rejected before the set or any controller is created.
        if (orNull == null) {
            throw IllegalArgumentException("sessionToken must not be null")
        }
        // Synchronized so registerCallback's duplicate check holds when callers are on different
        // threads.
        this.tertiary = Collections.synchronizedSet(HashSet<Any?>())
        this.secondary = orNull
        if (Build.VERSION.SDK_INT >= 29) {
            this.primary = MediaControllerApi29(context, orNull)
        } else {
            this.primary = MediaControllerImpl(context, orNull)
        }
    }

    constructor(candleLayer: CandleLayer) {
        this.type = 25
        // Fails fast when the layer has no owner; the new group starts with an empty map and list
        // and sits in primary, with the layer itself in tertiary.
        Checks.checkNotNull(candleLayer.owner)
        this.secondary = ArrayList<Any?>()
        val defaultGroup = CandleGroup.defaultGroup
        val registry = candleLayer.groupRegistry
        val group = CandleGroup()
        Checks.checkNotNull(this)
        Checks.checkNotNull(registry)
        group.entries = HashMap()
        group.items = ArrayList()
        this.primary = group
        this.tertiary = candleLayer
    }

    constructor(eventBusProvider: EventBusSource, userManagerProvider: UserManagerSource, analyticsProvider: AnalyticsSource) {
        this.type = 24
        this.primary = eventBusProvider
        this.secondary = userManagerProvider
        this.tertiary = analyticsProvider
    }

    constructor(eventBusProvider: RepositoryEventBusProvider, secondary: UserManagerProvider?, analyticsProvider: ReaderAnalyticsProvider) {
        // Type 23 is the tag that sends apply down its first branch.
        this.type = 23
        this.primary = eventBusProvider
        this.secondary = secondary
        this.tertiary = analyticsProvider
    }

    constructor(apiConfiguration: ApiConfiguration, config: AppConfig?) {
        this.type = 9
        this.primary = apiConfiguration
        // secondary is the mutable flow seeded with a configuration built from both arguments, and
        // tertiary is a read-only view of that same flow, so values emitted into secondary reach
        // collectors of getApiConfigFlow.
        val flow = MutableStateFlow<PrenlyApiConfiguration>(AppApiConfiguration(apiConfiguration, config))
        this.secondary = flow
        this.tertiary = flow.asStateFlow()
    }

    constructor(taskCompletionSource: CompletionSource?, settingsSpiCall: SettingsFetchCall?) {
        this.type = 5
        this.primary = taskCompletionSource
        this.secondary = settingsSpiCall
        this.tertiary = ConcurrentHashMap<Any?, Any?>()
    }

    constructor(store: ModelStore, factory: ModelFactory, extras: ModelExtras) {
        this.type = 21
        this.primary = store
        this.secondary = factory
        this.tertiary = extras
    }

    constructor(context: SettingsAppInfo?, localStore: SettingsLocalStore?) {
        this.type = 8
        this.primary = context
        this.secondary = localStore
        // Fixed host that buildSettingsUrl reads back from tertiary.
        this.tertiary = "firebase-settings.crashlytics.com"
    }

    constructor(classifierDescriptor: ClassifierInfo, arguments: List<*>, scopeUpdater: MultiStateHolder?) {
        this.type = 6
        this.primary = classifierDescriptor
        this.secondary = arguments
        this.tertiary = scopeUpdater
    }

    constructor(state: ValueState, parent: MultiStateHolder?) {
        this.type = 17
        this.primary = state
        this.secondary = parent
        // Snapshot of the state's value at construction; isSatisfied compares against it by
        // identity.
        this.tertiary = state.value
    }

    constructor(root: LayoutNode?) {
        this.type = 18
        this.primary = root
        // secondary is a stack of saved nodes and tertiary the current node, which starts at the
        // root.
        this.secondary = ArrayList<Any?>()
        this.tertiary = root
    }

    fun updateAttached(isAttached: Boolean) {
        // Null below API 33, in which case nothing is updated.
        val registrar = this.primary as BackCallbackRegistrar?
        if (registrar != null) {
            registrar.update(this.secondary as BackCallback?, this.tertiary as View?, isAttached)
        }
    }

    /**
     * Takes the key's list out of the map, removes the callback in tertiary from it and puts the
     * list back only if entries remain, so this method never leaves an empty list behind; a
     * missing key changes nothing.
     */
    fun removeListener() {
        val registry = this.primary as ListenerRegistry
        val key = this.secondary as String?
        val list = (registry.listeners as MutableMap<Any?, Any?>).remove(key) as MutableList<Any?>?
        if (list != null) {
            list.remove(this.tertiary as IndexedCallback?)
            if (list.isEmpty()) {
                return
            }
            (registry.listeners as MutableMap<Any?, Any?>).put(key, list)
        }
    }

    fun push(newValue: Any?) {
        // Saves the current node before replacing it. Example: starting at root R, push(A) gives
        // stack [R] and current A; push(B) gives [R, A] and current B; pop() restores A.
        val stack = this.secondary as ArrayList<Any?>
        stack.add(this.tertiary)
        this.tertiary = newValue
    }

    fun pop() {
        val stack = this.secondary as ArrayList<Any?>
        // The root is never on the stack, so a pop without a matching push throws.
        if (!stack.isEmpty()) {
            this.tertiary = stack.removeAt(stack.size - 1)
            return
        }
        throw IllegalStateException("empty stack")
    }

    fun getSynchronized(): Any? {
        // The empty block takes and releases the lock in tertiary, so the read waits for any
        // thread holding it and sees writes made under it; tertiary!! throws if no lock object was
        // set.
        synchronized(this.tertiary!!) {
        }
        return this.primary
    }

    override fun apply(upstream: EventStream<*>): Any? {
        // Only type 23 takes the first branch; every other tag maps the upstream through
        // MultiFactory(26) and attaches a StreamCallback tagged 26.
        when (this.type) {
            23 -> {
                val mapped = upstream.map(SharedLambdas.upstreamMapper)
                val operator = StreamOperators.instance
                return DerivedStream(mapped, operator, 1).doOnNext(StreamCallback(this, 25))
            }
            else -> {
                val stream = MultiFactory(26).apply(upstream) as EventStream<*>
                return stream.doOnNext(StreamCallback(this, 26))
            }
        }
    }

    fun insertKeyframe(position: Double, value: Float) {
        // Binary search needs positions sorted ascending. A miss returns -(insertion)-1, turned
        // back into the insertion index; an exact hit inserts before the equal position. Example:
        // positions [0.0, 1.0] and position 0.5 give binarySearch -2 and index 1.
        val length = (this.primary as FloatArray).size + 1
        val binarySearch = Arrays.binarySearch(this.secondary as DoubleArray, position)
        val stopIndex: Int
        if (binarySearch < 0) {
            stopIndex = -binarySearch - 1
        } else {
            stopIndex = binarySearch
        }
        // copyOf grows both arrays with a trailing zero, then arraycopy shifts the tail right by
        // one: [0.0, 1.0] becomes [0.0, 1.0, 0.0], then [0.0, 1.0, 1.0], and the write below makes
        // [0.0, 0.5, 1.0].
        this.secondary = Arrays.copyOf(this.secondary as DoubleArray, length)
        this.primary = Arrays.copyOf(this.primary as FloatArray, length)
        // tertiary becomes a zero-filled array of the new length, so interpolate reads zeros from
        // it until it is refilled.
        this.tertiary = DoubleArray(length)
        val positions = this.secondary as DoubleArray
        System.arraycopy(positions, stopIndex, positions, stopIndex + 1, length - stopIndex - 1)
        val values = this.primary as FloatArray
        System.arraycopy(values, stopIndex, values, stopIndex + 1, length - stopIndex - 1)
        (this.secondary as DoubleArray)[stopIndex] = position
        (this.primary as FloatArray)[stopIndex] = value
    }

    fun attachAnimator(array: IntArray?, valueAnimator: ValueAnimator) {
        val entry = AnimatorEntry(array, valueAnimator)
        valueAnimator.addListener(this.tertiary as AnimatorCallback?)
        (this.primary as ArrayList<Any?>).add(entry)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Type 26 copies deeply: each element of the tertiary list is cloned into a new list, so
        // copy and original share neither list nor elements. Other tags get Object.clone, a
        // shallow copy that shares the slot objects.
        when (this.type) {
            26 -> {
                val item = (this.primary as CloneableItem).clone() as CloneableItem
                val copy = MultiStateHolder(26, false)
                copy.primary = item
                copy.secondary = item.clone() as CloneableItem
                copy.tertiary = ArrayList<Any?>()
                for (element in this.tertiary as ArrayList<CloneableItem>) {
                    (copy.tertiary as ArrayList<Any?>).add(element.clone() as CloneableItem)
                }
                return copy
            }
            else -> return super.clone()
        }
    }

    override fun register(o: Any?, s: String) {
        var key = s
        // Everything from the first ':' on is dropped, so "?id:extra" is registered as "?id". Then
        // '?' files o under the rest of the key in primary, '*' appends it to the list in
        // secondary, and anything else files it under the whole key in tertiary. An empty key, as
        // from "" or ":x", makes key[0] throw.
        val index = key.indexOf(58.toChar())
        if (index >= 0) {
            key = key.substring(0, index)
        }
        if (key[0] == '?') {
            val substring = key.substring(1)
            val hashMap = this.primary as HashMap<Any?, MutableList<Any?>?>
            var list = hashMap.get(substring)
            if (list == null) {
                list = ArrayList()
                hashMap.put(substring, list)
            }
            list.add(o)
        } else if (key[0] == '*') {
            (this.secondary as ArrayList<Any?>).add(o)
        } else {
            val hashMap2 = this.tertiary as HashMap<Any?, MutableList<Any?>?>
            var list2 = hashMap2.get(key)
            if (list2 == null) {
                list2 = ArrayList()
                hashMap2.put(key, list2)
            }
            list2.add(o)
        }
    }

    /**
     * Clears the saved stack, makes the root current again and removes the root's children,
     * undoing every push.
     */
    fun reset() {
        (this.secondary as ArrayList<Any?>).clear()
        this.tertiary = this.primary as LayoutNode?
        (this.primary as LayoutNode).removeAll()
    }

    @Throws(IOException::class)
    fun encode(o: Any, byteArrayOutputStream: ByteArrayOutputStream?) {
        val defaultEncoder = StreamValueEncoder.defaultInstance
        val encoders = this.primary as HashMap<Any?, Any?>
        val streamEncoder = StreamValueEncoder(byteArrayOutputStream, encoders, this.secondary as HashMap<Any?, Any?>?, this.tertiary as FallbackEncoder?)
        // Lookup is by exact runtime class, so a subclass of a registered class has no encoder;
        // the failure is thrown before anything is written to the stream.
        val encoder: ValueEncoder? = encoders.get(o.javaClass) as TypedValueEncoder?
        if (encoder == null) {
            throw EncodingFailure("No encoder for " + o.javaClass.toString())
        }
        encoder.encode(o, streamEncoder)
    }

    override fun get(): Any? {
        when (this.type) {
            // Builds a ContextComponent from the context in primary and the values of the
            // providers in secondary and tertiary.
            11 -> {
                val context = (this.primary as ContextHolder).context as Context?
                val component = (this.secondary as InstanceProvider).get() as ProvidedComponent?
                val factoryComponent = (this.tertiary as MultiFactory).get() as FactoryComponent?
                return ContextComponent(context, component, factoryComponent)
            }
            12 -> {
                // Reader side of setForCurrentThread: the main thread reads the plain field, other
                // threads look up their id in the current map without locking and get null if they
                // never stored a value.
                val value: Any?
                if (Thread.currentThread().id == ThreadIds.mainThreadId) {
                    value = this.tertiary
                } else {
                    val map = (this.primary as AtomicReference<*>).get() as ThreadValueMap
                    val index = map.indexOf(Thread.currentThread().id)
                    value = if (index >= 0) map.values[index] else null
                }
                return value
            }
            else -> {
                // Every tag other than 11 and 12 assembles a component from the three providers in
                // the slots, with fixed options 3 and 1.
                val firstOption = ComponentOption(3)
                val secondOption = ComponentOption(1)
                val store = (this.primary as ComponentStoreProvider).get() as ComponentStore?
                val client = (this.secondary as ComponentClientProvider).get() as ComponentClient?
                val config = (this.tertiary as ComponentConfigProvider).get() as ComponentConfig?
                return AssembledComponent(firstOption, secondOption, store, client, config)
            }
        }
    }

    override fun getApiConfigFlow(): StateFlow<PrenlyApiConfiguration> {
        // Meant for type 9, whose tertiary is the read-only view of the flow in secondary.
        return this.tertiary as StateFlow<PrenlyApiConfiguration>
    }

    /**
     * Prefers loading by resource id through ColorCompat; an attribute with no resource id, such
     * as a literal colour, or a null result falls back to TypedArray.getColorStateList.
     */
    fun getColorStateList(colorRes: Int): ColorStateList? {
        val typedArray = this.secondary as TypedArray
        if (typedArray.hasValue(colorRes)) {
            val resourceId = typedArray.getResourceId(colorRes, 0)
            if (resourceId != 0) {
                val colorStateList = ColorCompat.loadColorStateList(this.primary as Context?, resourceId)
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }
        return typedArray.getColorStateList(colorRes)
    }

    fun getTarget(): Any? {
        return this.tertiary
    }

    fun getDrawable(index: Int): Drawable? {
        val typedArray = this.secondary as TypedArray
        // Unlike getColorStateList, a non-zero resource id returns the compat result even when it
        // is null; the TypedArray is read only when there is no resource id.
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                return CompatUtils.getDrawable(this.primary as Context?, resourceId)
            }
        }
        return typedArray.getDrawable(index)
    }

    fun getCachedDrawable(index: Int): Drawable? {
        // Returns null when there is no resource id instead of asking the TypedArray; the shared
        // cache instance is locked so concurrent lookups don't use its resource manager at once.
        if ((this.secondary as TypedArray).hasValue(index)) {
            val resourceId = (this.secondary as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                val cache = DrawableCache.getInstance()
                val context = this.primary as Context?
                val drawable: Drawable? = synchronized(cache) {
                    cache.resourceManager.getDrawable(context, resourceId, true)
                }
                return drawable
            }
        }
        return null
    }

    fun getFont(index: Int, fontStyle: Int, callback: FontCallback?): Typeface? {
        // A zero id, meaning the attribute is missing or not a reference, returns null before
        // anything is allocated.
        val resourceId = (this.secondary as TypedArray).getResourceId(index, 0)
        val typeface: Typeface? = null
        if (resourceId == 0) {
            return null
        }
        // One TypedValue is created lazily and kept in tertiary, so later font loads reuse it.
        if (this.tertiary as TypedValue? == null) {
            this.tertiary = TypedValue()
        }
        val typedValue = this.tertiary as TypedValue?
        val typedValueCache = FontResources.typedValueCache
        val context = this.primary as Context
        // A restricted context returns null instead of loading.
        return if (!context.isRestricted) FontResources.loadFont(context, resourceId, typedValue, fontStyle, callback, true, false) else typeface
    }

    fun getMetadataCompat(): MediaMetadataCompat? {
        // Converts the framework metadata read from a into the compat form by writing it to a
        // Parcel and reading it back.
        val mediaMetadata: MediaMetadata? = (this.primary as MediaControllerImpl).a.metadata
        val metadataCompat: MediaMetadataCompat?
        if (mediaMetadata != null) {
            val parcel = Parcel.obtain()
            mediaMetadata.writeToParcel(parcel, 0)
            // Rewinds to the start, or the read would begin after the written data; the Parcel is
            // recycled once the copy exists.
            parcel.setDataPosition(0)
            val created = MediaMetadataCompat.CREATOR.createFromParcel(parcel)
            parcel.recycle()
            metadataCompat = created
        } else {
            metadataCompat = null
        }
        return metadataCompat
    }

    fun interpolate(x: Double): Double {
        var position = x
        var y = 1.0
        // Clamping to [0, 1] treats out-of-range input as the nearest end.
        if (position < 0.0) {
            position = 0.0
        } else if (position > 1.0) {
            position = 1.0
        }
        val binarySearch = Arrays.binarySearch(this.secondary as DoubleArray, position)
        // An exact hit on the first position yields 0.0. A miss gives -(insertion)-1, so stopIndex
        // is insertion + 1 and the stops at insertion - 1 and insertion bracket the position.
        if (binarySearch <= 0) {
            if (binarySearch != 0) {
                val stopIndex = -binarySearch
                val upper = stopIndex - 1
                val periods = this.primary as FloatArray
                val upperPeriod = periods[upper]
                val lower = stopIndex - 2
                val lowerPeriod = periods[lower]
                val positions = this.secondary as DoubleArray
                val upperPosition = positions[upper]
                val lowerPosition = positions[lower]
                // Example: positions [0, 1], periods [2, 4] and x = 0.5 give binarySearch -2,
                // lower 0, upper 1 and slope 2; the quadratic term added below is (0.25 - 0) * 2 /
                // 2 = 0.25.
                val secant_slope = (upperPeriod - lowerPeriod) / (upperPosition - lowerPosition)
                // Integral of the linearly interpolated period up to the position
                y = CurveMath.integrateLinear(position, lowerPosition, lowerPeriod - secant_slope * lowerPosition, (this.tertiary as DoubleArray)[lower]) +
                    (position * position - lowerPosition * lowerPosition) * secant_slope / 2.0
            } else {
                y = 0.0
            }
        }
        return y
    }

    fun getPlaybackStateCompat(): PlaybackStateCompat? {
        val controller = this.primary as MediaControllerImpl
        val token = controller.e
        // With an extraBinder its playback state is preferred; a RemoteException is logged and the
        // framework state read from a is used instead.
        if (token.extraBinder != null) {
            try {
                return token.extraBinder.playbackState
            } catch (remoteException: RemoteException) {
                Log.e("MediaControllerCompat", "Dead object in getPlaybackState.", remoteException)
            }
        }
        val playbackState: PlaybackState? = controller.a.playbackState
        // A null framework state returns null rather than an empty compat state.
        return if (playbackState != null) PlaybackStateCompat.fromPlaybackState(playbackState) else null
    }

    fun getTransportControls2(): TransportControlsImpl {
        val transportControls: MediaController.TransportControls = (this.primary as MediaControllerImpl).a.transportControls
        val sdk = Build.VERSION.SDK_INT
        // Picks the wrapper for the running API level: one for 29 and up, one for 24 to 28, one
        // for 23, and the base wrapper below 23.
        return if (sdk >= 29) TransportControlsApi29(transportControls)
        else if (sdk >= 24) TransportControlsApi24(transportControls)
        else if (sdk >= 23) TransportControlsApi23(transportControls) else TransportControlsImpl(transportControls)
    }

    fun sampleSine(x: Double, t: Double): Double {
        // t is added to the integrated value from interpolate before scaling, so it shifts the
        // phase of the sampled wave.
        return Math.sin((this.interpolate(x) + t) * 6.283185307179586)
    }

    fun getOrCreateViewModel(modelClass: KClass<*>, key: String): LifecycleModel {
        val store = this.primary as ModelStore
        val models = store.models as LinkedHashMap<Any?, LifecycleModel?>
        val viewModel = models.get(key)
        val isInstance = modelClass.isInstance(viewModel)
        val factory = this.secondary as ModelFactory
        if (isInstance) {
            // A reused model is reattached to saved state when the factory is
            // SavedStateModelFactory: mode 0 requires a lifecycle and asserts the registry, any
            // other mode requires a registry and asserts the lifecycle; when the required one is
            // null nothing is attached.
            if (factory is SavedStateModelFactory) {
                viewModel!!
                when (factory.mode) {
                    0 -> {
                        val lifecycle = factory.lifecycle
                        if (lifecycle != null) {
                            val registry = factory.stateRegistry
                            StateAttacher.attach(viewModel, registry!!, lifecycle)
                        }
                    }
                    else -> {
                        val registry = factory.stateRegistry
                        if (registry != null) {
                            val lifecycle = factory.lifecycle
                            StateAttacher.attach(viewModel, registry, lifecycle!!)
                        }
                    }
                }
            }
            return viewModel as LifecycleModel
        }
        // The extras built from tertiary also carry the key, so the factory can see which key it
        // is creating for.
        val extras: ModelExtras = MutableModelExtras(this.tertiary as ModelExtras?)
        extras.entries.put(SharedLambdas.viewModelKey, key)
        // An AbstractMethodError means the factory lacks that overload, so creation falls back to
        // the Class-with-extras overload and then to the Class-only one.
        val created: LifecycleModel = try {
            factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.create(modelClass.java, extras)
            } catch (e1: AbstractMethodError) {
                factory.create(modelClass.java)
            }
        }
        // A stored model of another class, found above, is replaced here and cleared.
        val previous = models.put(key, created)
        if (previous != null) {
            previous.`clear$lifecycle_viewmodel_release`()
        }
        return created
    }

    fun isSatisfied(): Boolean {
        // If the state still holds the exact object captured at construction, the holder is
        // satisfied only when a parent exists and is satisfied; a changed value counts at once.
        // Example: a root with an unchanged value returns false, and so does each child whose
        // value is also unchanged.
        if ((this.primary as ValueState).value === this.tertiary) {
            val parent = this.secondary as MultiStateHolder?
            if (parent == null || !parent.isSatisfied()) {
                return false
            }
        }
        return true
    }

    override fun toString(): String {
        when (this.type) {
            2 -> {
                val builder = StringBuilder(32)
                builder.append(this.primary as String?)
                builder.append('{')
                // Printing starts after the head node, giving name{v1, v2}.
                var node = (this.secondary as ValueNode).next as ValueNode?
                var separator = ""
                while (node != null) {
                    val value = node.value
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        // Wrapping the array in a one-element array lets deepToString print its
                        // contents, then the outer brackets are cut. Example: an IntArray of 1 and
                        // 2 gives "[[1, 2]]" and is appended as "[1, 2]".
                        val text = Arrays.deepToString(arrayOf<Any?>(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    node = node.next as ValueNode?
                    separator = ", "
                }
                return builder.append('}').toString()
            }
            // Type 4 prints the keyframe positions from secondary and the values from primary.
            4 -> return "pos =" + Arrays.toString(this.secondary as DoubleArray?) + " period=" + Arrays.toString(this.primary as FloatArray?)
            else -> return super.toString()
        }
    }

    override fun cancelTask(taskName: TaskResult?) {
        val registry = this.primary as ScheduledTaskRegistry
        val key = this.secondary as String?
        val future: Future<*> = this.tertiary as ScheduledFuture<*>
        // The entry is removed under the registry's lock before the future is cancelled;
        // cancel(false) lets a run already in progress finish.
        synchronized(registry.tasks) {
            registry.tasks.remove(key)
        }
        future.cancel(false)
    }

    fun requestRelayout() {
        // Does nothing while the root node has no owner.
        val owner: androidx.compose.ui.node.Owner? = (this.primary as LayoutNode).owner
        if (owner != null) {
            owner.onEndApplyChanges()
        }
    }

    /**
     * After this the TypedArray must not be read, so the attribute getters on this holder can no
     * longer be used.
     */
    fun recycle2() {
        (this.secondary as TypedArray).recycle()
    }

    fun registerCallback(callback: ControllerCallback) {
        // The add itself is the duplicate check: a callback already in the set is only logged and
        // never registered twice.
        if (!(this.tertiary as MutableSet<Any?>).add(callback)) {
            Log.w("MediaControllerCompat", "the callback has already been registered")
        } else {
            // Handler() binds to the calling thread's Looper, so that thread must have one, and
            // the callback's messages are delivered on it.
            val handler = Handler()
            val callbackHandler = CallbackHandler(callback, handler.looper)
            callback.messageHandler = callbackHandler
            callbackHandler.registered = true
            val controller = this.primary as MediaControllerImpl
            controller.a.registerCallback(callback.frameworkCallback, handler)
            // Under the lock on b: when e has an extraBinder, the callback gets a stub that is
            // recorded in d, registered on the binder and followed by event 13; otherwise it is
            // added to c.
            synchronized(controller.b) {
                if (controller.e.extraBinder != null) {
                    val stub = CallbackStub(callback)
                    controller.d.put(callback, stub)
                    callback.sessionStub = stub
                    try {
                        controller.e.extraBinder.registerCallbackListener(stub)
                        callback.postEvent(13, null, null)
                    } catch (remoteException: RemoteException) {
                        Log.e("MediaControllerCompat", "Dead object in registerCallback.", remoteException)
                    }
                } else {
                    callback.sessionStub = null
                    controller.c.add(callback)
                }
            }
        }
    }

    fun setForCurrentThread(value: Any?) {
        val id = Thread.currentThread().id
        // The main thread keeps its value in a field; other threads go through the shared map.
        if (id == ThreadIds.mainThreadId) {
            this.tertiary = value
        } else {
            // Other threads serialize their writes on the lock in secondary; an existing entry for
            // the id is overwritten in place, else primary is set to the map returned by with(id,
            // value). get reads primary without this lock.
            synchronized(this.secondary!!) {
                val map = (this.primary as AtomicReference<Any?>).get() as ThreadValueMap
                val index = map.indexOf(id)
                if (index >= 0) {
                    map.values[index] = value
                    return
                }
                (this.primary as AtomicReference<Any?>).set(map.with(id, value))
            }
        }
    }
}
