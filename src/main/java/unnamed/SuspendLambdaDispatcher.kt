/*
 * Packs many unrelated one-argument callbacks into one Lambda subclass: a receiver object and a
 * case number are stored at construction, and invoke casts the argument and receiver to the types
 * that case expects before running its branch. Branches cover event forwarding, client plugin
 * installation, request and future completion handling, type refinement, list and grid scroll
 * consumption, package lookup, recomposer shutdown, and a reflective method filter for any
 * unlisted number. The two secondary constructors fix the case number themselves, so callers using
 * them never pick a branch directly. Nothing is shared between branches except the two stored
 * fields.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.runtime.Recomposer.State as RecomposerState
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Lambda

/**
 * Single-argument callback whose behaviour is selected by [caseIndex];
 * [target] is the object the selected callback works on.
 */
class SuspendLambdaDispatcher(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Selects case 26 with the class model as receiver; the context, substitution and scope
     * arguments are not stored anywhere.
     */
    constructor(
        classModel: ClassModel,
        context: TypeContext,
        substitution: TypeSubstitution,
        scope: TypeScope,
    ) : this(classModel, 26)

    /**
     * Selects case 2 with the client as receiver; the engine argument is not stored.
     */
    constructor(client: Client, engine: ClientEngine) : this(client, 2)

    @Suppress("USELESS_CAST", "UNCHECKED_CAST")
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(arg: Any?): Any? = when (caseIndex) {
        // Passes the event to the dispatcher first, then to its optional listener, which is cast
        // to a one-argument function before being called.
        0 -> {
            val event = arg as UpdateEvent
            val dispatcher = target as EventDispatcher
            dispatcher.accept(event)
            val listener = dispatcher.listener
            if (listener != null) {
                (listener as (Any?) -> Any?).invoke(event)
            }
            Unit
        }
        // Installs one plugin on a client: takes the plugin's configuration block from the client
        // config, prepares the plugin with it, installs the prepared instance and records it under
        // the plugin key in the client's installed-plugins store, which getOrCreate makes on first
        // use.
        1 -> {
            val client = arg as Client
            val installedKey = PluginKeys.INSTALLED
            val factory = AttributeFactories.DEFAULT
            val installed = client.attributes.getOrCreate(installedKey, factory) as AttributeStore
            val configs = client.config.pluginConfigs as LinkedHashMap<*, *>
            val plugin = target as Plugin
            // The !! throws NullPointerException when the config map holds no entry for this
            // plugin's key.
            val config = configs[plugin.key]!!
            val prepared = plugin.prepare(config as (Any?) -> Unit)
            plugin.install(prepared, client)
            installed.put(plugin.key, prepared)
            Unit
        }
        // Completes the client's completion only when the argument is a non-null throwable; a null
        // argument leaves it untouched.
        2 -> {
            if (arg as Throwable? != null) {
                (target as Client).completion.complete(CompletionValues.DONE)
            }
            Unit
        }
        // Job completion handler that cancels the request when the engine job ends, wrapping the
        // failure as the cause when the job failed and cancelling plainly when it completed
        // normally.
        3 -> {
            val cause = arg as Throwable?
            val call = target as RequestCall
            if (cause != null) {
                EngineLogging.logger.trace("Cancelling request because engine Job failed with error: $cause")
                call.cancelWithCause(kotlinx.coroutines.CancellationException("Engine failed", cause))
            } else {
                EngineLogging.logger.trace("Cancelling request because engine Job completed")
                call.cancel()
            }
            Unit
        }
        // The argument is ignored; the sink is always finished with null.
        4 -> {
            (target as CompletionSink).finish(null)
            Unit
        }
        // Refines every member type of the group with the refiner; when the group has at least one
        // member, a new group built from the refined members plus the refined alternative replaces
        // it, and createType is called on whichever group results.
        5 -> {
            val refiner = arg as TypeRefiner
            val group = target as TypeGroup
            val members = group.members
            val capacity = CollectionSizes.sizeOrDefault(members, 10)
            val list = ArrayList<Any?>(capacity)
            // Set by the first loop pass only, so an empty member list keeps the original group
            // unchanged.
            var refined = 0
            for (member in members as Iterable<RefinableType>) {
                list.add(member.refine(refiner))
                refined = 1
            }
            val newGroup: TypeGroup? = if (refined != 0) {
                val alternative = group.alternative
                val refinedAlternative: RefinableType? = if (alternative != null) {
                    alternative.refine(refiner)
                } else {
                    null
                }
                list.isEmpty()
                // LinkedHashSet drops duplicate refined types while keeping first-seen order, so
                // two members that refine to equal types become one.
                val set = LinkedHashSet(list)
                set.hashCode()
                TypeGroup(set).also { it.alternative = refinedAlternative }
            } else {
                null
            }
            (newGroup ?: group).createType()
        }
        // Bridges a job completion to a future: null means normal completion and requires the
        // future to be done already, else IllegalArgumentException; a CancellationException
        // cancels the future with true; any other failure fails it with the throwable's cause, or
        // the throwable itself when that cause is null.
        6 -> {
            val cause = arg as Throwable?
            val adapter = target as FutureAdapter
            if (cause == null) {
                if (!adapter.future.isDone()) {
                    throw IllegalArgumentException("Failed requirement.")
                }
            } else if (cause is CancellationException) {
                adapter.future.cancel(true)
            } else {
                adapter.future.fail(cause.cause ?: cause)
            }
            Unit
        }
        // Returns true only for a declaration reference whose containing declaration is a class
        // whose fully qualified name is a key of PlatformClassMap.mappedNames; any other kind
        // yields false, and a non-class containing declaration throws ClassCastException.
        7 -> {
            val reference = arg as DescriptorReference
            val isMapped = if (reference.kind() == ReferenceKind.DECLARATION) {
                val declaration = reference.containingDeclaration()
                val classModel = declaration as ClassModel
                val prefix = PlatformClassMap.prefix
                val name = DescriptorNames.fqNameOf(classModel)
                PlatformClassMap.mappedNames.containsKey(name)
            } else {
                false
            }
            isMapped
        }
        // Entry predicate: the slot is kept (false) when its key sits among the first activeCount
        // positions of keyIndex, otherwise its handle is disposed and true returned. Example:
        // activeCount 3, key at position 5 or missing (-1) is disposed; key at position 1 is kept.
        8 -> {
            val entry = arg as Map.Entry<*, *>
            val key = entry.key
            val value = entry.value as SlotHandle
            val cache = target as SlotCache
            val index = cache.keyIndex.indexOf(key)
            if (index >= 0) {
                if (index < cache.activeCount) {
                    false
                } else {
                    value.dispose()
                    true
                }
            } else {
                value.dispose()
                true
            }
        }
        // Scroll consumer for the list state. The delta is negated on entry and again on return,
        // so the result is in the caller's sign; a direction the state cannot scroll in consumes
        // nothing. Otherwise the delta joins pendingScroll, whole pixels are applied once it
        // exceeds half a pixel, and any remainder left above half a pixel is reported as
        // unconsumed.
        9 -> {
            var delta = -(arg as Number).toFloat()
            val state = target as ListScrollState
            if ((delta < 0.0f && !state.canScrollForward()) || (delta > 0.0f && !state.canScrollBackward())) {
                delta = 0.0f
            } else {
                // A leftover of at most half a pixel from the previous call is tolerated; anything
                // larger means a previous call did not clear its remainder, so an
                // IllegalStateException is thrown.
                if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                    throw IllegalStateException("entered drag with non-zero pending scroll: ${state.pendingScroll}")
                }
                state.pendingScroll += delta
                if (Math.abs(state.pendingScroll) > 0.5f) {
                    val layoutInfoState = state.layoutInfoState
                    val layoutInfo = layoutInfoState.value as ListLayoutInfo
                    val pending = state.pendingScroll
                    // Only whole pixels are applied, e.g. pending 2.6 becomes scroll 3;
                    // notifyScrolled later receives how far pendingScroll moved during the apply
                    // or remeasure step.
                    val scroll = Rounding.roundToInt(pending)
                    var applied = false
                    // Shift the current layout in place when the scroll stays within the visible items.
                    if (!layoutInfo.remeasureNeeded) {
                        val items = layoutInfo.visibleItems
                        if (!items.isEmpty()) {
                            val firstVisible = layoutInfo.firstVisibleItem
                            if (firstVisible != null) {
                                // The first visible item must keep an offset from zero up to, but
                                // not including, its size. Example: offset 20, size 100, scroll 30
                                // gives -10 and is rejected; scroll -30 gives 50 and passes.
                                val newOffset = layoutInfo.firstVisibleItemOffset - scroll
                                if (newOffset >= 0 && newOffset < firstVisible.mainAxisSize) {
                                    val first = ListAccess.first(items) as ListItem
                                    val last = ListAccess.last(items) as ListItem
                                    val viewportEnd = layoutInfo.viewportEnd
                                    val viewportStart = layoutInfo.viewportStart
                                    val orientation = layoutInfo.orientation
                                    // For a negative scroll the ends of the first and last items
                                    // must stay more than -scroll past the viewport start and end;
                                    // for a positive scroll their starts must stay more than
                                    // scroll before them, so the same items still span both
                                    // viewport edges after the shift and none has to be added or
                                    // removed.
                                    val fits = if (scroll < 0) {
                                        val start = ItemOffsets.mainAxisOffset(first, orientation) + first.sizeWithSpacing - viewportStart
                                        val end = ItemOffsets.mainAxisOffset(last, orientation) + last.sizeWithSpacing - viewportEnd
                                        Math.min(start, end) > -scroll
                                    } else {
                                        val start = viewportStart - ItemOffsets.mainAxisOffset(first, orientation)
                                        val end = viewportEnd - ItemOffsets.mainAxisOffset(last, orientation)
                                        Math.min(start, end) > scroll
                                    }
                                    if (fits) {
                                        layoutInfo.firstVisibleItemOffset -= scroll
                                        for (k in 0 until items.size) {
                                            val item = items[k] as ListItem
                                            val packed = item.packedOffset
                                            val zero = OffsetDefaults.zero
                                            // The packed offset keeps one coordinate in the high
                                            // 32 bits and the other in the low 32 bits; only the
                                            // low half is moved by the scroll, opposite in sign to
                                            // the change of firstVisibleItemOffset.
                                            val x = (packed shr 32).toInt()
                                            val y = packed.toInt() + scroll
                                            item.packedOffset = OffsetPacking.pack(x, y)
                                            for (p in 0 until item.placeables.size) {
                                                val key = item.key
                                                val animations = item.placementAnimator.keyToAnimation as KeyedAnimations
                                                if (animations.size != 0) {
                                                    val animation = animations.get(key) as ItemAnimation?
                                                }
                                            }
                                        }
                                        layoutInfo.consumedScroll = scroll
                                        if (!layoutInfo.canScrollForward && scroll > 0) {
                                            layoutInfo.canScrollForward = true
                                        }
                                        // Publishes the shifted layout as the measure result, then
                                        // writes to placementInvalidator so anything reading that
                                        // state is invalidated without a remeasure.
                                        state.applyMeasureResult(layoutInfo, true)
                                        state.placementInvalidator.value = Unit
                                        state.notifyScrolled(pending - state.pendingScroll, layoutInfo)
                                        applied = true
                                    }
                                }
                            }
                        }
                    }
                    // Fallback when the in-place shift was rejected: a full remeasure is forced
                    // when a remeasurement handle is attached, and the report uses whatever layout
                    // info the state holds afterwards.
                    if (!applied) {
                        val remeasurement = state.remeasurement
                        if (remeasurement != null) {
                            remeasurement.forceRemeasure()
                        }
                        state.notifyScrolled(pending - state.pendingScroll, layoutInfoState.value as ListLayoutInfo)
                    }
                }
                // If more than half a pixel is still pending, that remainder counts as unconsumed:
                // it is taken off delta and cleared. Example: delta 10 with 10 still pending
                // returns 0.
                if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                    delta -= state.pendingScroll
                    state.pendingScroll = 0.0f
                }
            }
            -delta
        }
        // Resolves one annotation node against the lazy annotation list's context and owner and
        // returns the result.
        10 -> {
            val annotation = arg as AnnotationNode
            val resolver = AnnotationResolver.instance
            val annotations = target as LazyAnnotationList
            AnnotationResolver.resolve(annotations.context, annotation, annotations.owner)
        }
        // Builds a member scope for the lazy class; the refiner argument is only type-checked, and
        // the boolean passed is whether additionalType is set.
        11 -> {
            arg as TypeRefiner
            val lazyClass = target as LazyClassDescriptor
            val context = lazyClass.context
            val additionalType = lazyClass.additionalType
            ClassMemberScope(context, lazyClass, lazyClass.sourceClass, additionalType != null, lazyClass.memberScope)
        }
        // Looks up the parameter's position in the resolver's index map; an unknown parameter
        // gives null, a known one becomes a LazyTypeParameter in a child context carrying the
        // owner's annotations. Example: indexOffset 2 and position 1 give index 3.
        12 -> {
            val parameter = arg as TypeParameterNode
            val resolver = target as TypeParameterResolver
            val number = (resolver.indices as LinkedHashMap<*, *>)[parameter] as Int?
            if (number != null) {
                val intValue = number.toInt()
                val context = resolver.context as ResolveContext
                val components = context.components as Components
                val qualifiers = context.qualifiers
                val childContext = ResolveContext(components, resolver, qualifiers as QualifierProvider)
                val owner = resolver.owner as AnnotatedOwner
                val annotatedContext = ContextUtils.withAnnotations(childContext, owner.annotations)
                val offset = resolver.indexOffset
                LazyTypeParameter(annotatedContext, parameter, offset + intValue, owner)
            } else {
                null
            }
        }
        // The layout scope is only type-checked; returns a new HostLambda bound to the list host
        // with case 1, while case 14 does the same for a grid host with case 2.
        13 -> {
            arg as LayoutScope
            val host = target as LazyListHost
            HostLambda(host, 1)
        }
        14 -> {
            arg as LayoutScope
            val host = target as LazyGridHost
            HostLambda(host, 2)
        }
        // Linear search for the argument among the item keys using equals, with the provider
        // fetched afresh from the target function on every call; returns the first matching index,
        // or -1 when nothing matches or there are no items.
        15 -> {
            val provider = (target as Function0<*>).invoke() as LazyLayoutItemProvider
            val itemCount = provider.itemCount
            var foundIndex = -1
            for (k in 0 until itemCount) {
                if (provider.getKey(k) == arg) {
                    foundIndex = k
                    break
                }
            }
            foundIndex
        }
        // Grid counterpart of case 9 with the same sign handling, half-pixel threshold and
        // remainder rule, but the in-place shift is left to tryApplyScroll on the layout info.
        16 -> {
            var delta = -(arg as Number).toFloat()
            val state = target as GridScrollState
            if ((delta < 0.0f && !state.canScrollForward()) || (delta > 0.0f && !state.canScrollBackward())) {
                delta = 0.0f
            } else {
                if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                    throw IllegalStateException("entered drag with non-zero pending scroll: ${state.pendingScroll}")
                }
                state.pendingScroll += delta
                if (Math.abs(state.pendingScroll) > 0.5f) {
                    val layoutInfoState = state.layoutInfoState
                    val layoutInfo = layoutInfoState.value as GridLayoutInfo
                    val pending = state.pendingScroll
                    val scroll = Rounding.roundToInt(pending)
                    val approach = state.approachLayoutInfo
                    // The main layout's second flag is true only when not looking ahead; the
                    // approach layout, when present, is shifted only after the main one succeeded,
                    // and both must succeed for the shift to count.
                    val appliedToMain = layoutInfo.tryApplyScroll(scroll, !state.isLookingAhead)
                    val applied = if (appliedToMain && approach != null) {
                        approach.tryApplyScroll(scroll, true)
                    } else {
                        appliedToMain
                    }
                    if (applied) {
                        // Publishes the shifted layout, then writes to measurementInvalidator so
                        // readers of that state are invalidated.
                        state.applyMeasureResult(layoutInfo, state.isLookingAhead, true)
                        state.measurementInvalidator.value = Unit
                        state.notifyScrolled(pending - state.pendingScroll, layoutInfo)
                    } else {
                        val remeasurement = state.remeasurement
                        if (remeasurement != null) {
                            remeasurement.forceRemeasure()
                        }
                        state.notifyScrolled(pending - state.pendingScroll, layoutInfoState.value as GridLayoutInfo)
                    }
                }
                if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                    delta -= state.pendingScroll
                    state.pendingScroll = 0.0f
                }
            }
            -delta
        }
        // Creates a new LazyPackage for the name on every call, sharing the provider's storage.
        17 -> {
            val fqName = arg as QualifiedName
            val provider = target as PackageProvider
            val storage = provider.storage
            LazyPackage(provider, fqName, storage)
        }
        // Visits the node and returns TRUE in every case.
        18 -> {
            val node = arg as Node
            (target as NodeVisitor).visit(node)
            java.lang.Boolean.TRUE
        }
        // When the layout node is attached, DrawAction case 28 runs inside observeReads on the
        // owner's snapshot observer with ObserverActions.onInvalidate as the change callback, and
        // the pending flag is cleared; when detached, the work is only marked pending.
        19 -> {
            val drawTarget = arg as DrawTarget
            val node = target as DrawNode
            if (node.layoutNode.isAttached()) {
                NodeOwners.requireOwner(node.layoutNode).snapshotObserver
                    .observeReads(node, ObserverActions.onInvalidate, DrawAction(28, node, drawTarget))
                node.invalidatePending = false
            } else {
                node.invalidatePending = true
            }
            Unit
        }
        // Looks up a package by name: keeps entries whose key equals the name or, for a non-root
        // name, its parent, then returns the value of the entry with the shortest
        // QualifiedNames.tail string, or null when no key matches.
        20 -> {
            val name = arg as QualifiedName
            val packages = (target as PackageIndex).packages
            val linkedHashMap = LinkedHashMap<Any?, Any?>()
            for (entry in (packages as Map<*, *>).entries) {
                val key = entry.key as QualifiedName
                val equalsName = name == key
                if (!equalsName) {
                    if ((if (name.isRoot()) null else name.parent()) != key) continue
                }
                linkedHashMap.put(entry.key, entry.value)
            }
            // An empty filter result is turned into null so the no-match path returns null.
            val map = if (linkedHashMap.isEmpty()) null else linkedHashMap
            if (map != null) {
                val iterator = map.entries.iterator()
                val entry = if (!iterator.hasNext()) {
                    null
                } else {
                    val first = iterator.next()
                    if (!iterator.hasNext()) {
                        first
                    } else {
                        val firstKey = first.key as QualifiedName
                        val tail = QualifiedNames.tail(firstKey, name)
                        val length = tail.asString().length
                        var selected = first
                        var bestLength = length
                        do {
                            val next = iterator.next()
                            val nextKey = next.key as QualifiedName
                            val nextTail = QualifiedNames.tail(nextKey, name)
                            val nextLength = nextTail.asString().length
                            // Strict comparison, so on equal tail lengths the earlier entry in map
                            // iteration order wins.
                            if (bestLength > nextLength) {
                                selected = next
                                bestLength = nextLength
                            }
                        } while (iterator.hasNext())
                        selected
                    }
                }
                if (entry != null) {
                    entry.value
                } else {
                    null
                }
            } else {
                null
            }
        }
        // A null receiver is allowed and means there is nothing to close.
        21 -> {
            (target as Resource?)?.close()
            Unit
        }

        22 -> {
            (target as PendingTask).cancel()
            Unit
        }
        // Forwards the argument to each listener entry in list order, passing the entry's own key
        // along.
        23 -> {
            val listeners = target as Listeners
            (listeners.items as ArrayList<ListenerEntry>).forEach { it.listener.onEvent(arg, it.key) }
            Unit
        }

        24 -> {
            (target as ItemCollector).add(arg)
            Unit
        }

        // The argument is ignored; the stored continuation is resumed with a successful Unit
        // result.
        25 -> {
            (target as Continuation<Unit>).resumeWith(kotlin.Result.success(Unit))
            Unit
        }

        // Branch chosen by the four-argument constructor: prepares the class model when it is
        // non-null and returns null either way.
        26 -> {
            arg as TypeRefiner
            (target as ClassModel?)?.let { ClassInitializer.prepare(it) }
            null
        }

        // Effect job completion handler for the recomposer. If an effect job is still recorded,
        // state moves to ShuttingDown, that job is cancelled with an exception wrapping the cause,
        // runnerJob is cleared and CompletionLambda case 25 is registered on the job's completion;
        // otherwise the exception becomes closeCause and state moves straight to ShutDown.
        27 -> {
            val cause = arg as Throwable?
            val exception = kotlinx.coroutines.CancellationException("Recomposer effect job completed", cause)
            val recomposer = target as EffectRecomposer
            // Holding the recomposer's lock keeps the state change and the job fields consistent
            // with other code synchronized on the same lock.
            synchronized(recomposer.lock) {
                val effectJob = recomposer.effectJob
                if (effectJob != null) {
                    recomposer.state.set(RecomposerState.ShuttingDown)
                    val current = EffectRecomposer.current
                    effectJob.cancel(exception)
                    recomposer.runnerJob = null
                    effectJob.invokeOnCompletion(CompletionLambda(25, recomposer, cause))
                } else {
                    recomposer.closeCause = exception
                    recomposer.state.set(RecomposerState.ShutDown)
                }
            }
            Unit
        }

        // Passes the argument unchanged to the sink.
        28 -> {
            (target as ValueSink).accept(arg)
            Unit
        }

        else -> {
            // Reflective method filter for any case number not listed above: synthetic methods are
            // dropped, and for enum types so are values() with no parameters and valueOf(String);
            // every other method is kept. Example: values(int) on an enum is kept.
            val method = arg as Method
            var keep = false
            if (!method.isSynthetic) {
                val reflectedType = (target as ReflectedClass).type
                if (reflectedType.isEnum) {
                    val name = method.name
                    val isEnumMember = if (name == "values") {
                        val parameterTypes = method.parameterTypes
                        if (parameterTypes.size == 0) true else false
                    } else if (name == "valueOf") {
                        if (Arrays.equals(method.parameterTypes, arrayOf<Class<*>>(java.lang.String::class.java))) true else false
                    } else {
                        false
                    }
                    if (!isEnumMember) {
                        keep = true
                    }
                } else {
                    keep = true
                }
            }
            keep
        }
    }
}
