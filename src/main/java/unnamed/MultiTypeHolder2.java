/*
 * Each instance fills one of several unrelated roles chosen by its constructor, with kind
 * recording the role and the two untyped slots primary and secondary holding that role's state.
 * Every method casts those slots to the types its role expects, so calling a method on an instance
 * built for another role fails with a ClassCastException or NullPointerException. Roles include a
 * Gservices flag reader, a tracker XML config sink, a pre/post layout record store, a pointer
 * hit-path tree, a UTF-8 to UTF-16 char reader, a compare-and-set state flow, a per-class instance
 * cache, a digest key cache and a backend factory lookup. The static sharedInstance holds one
 * observer-registered holder, which clearSharedObserver unregisters.
 */
package unnamed;

import android.animation.Animator;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.UserManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.view.WindowInsetsAnimation;
import android.view.inputmethod.CursorAnchorInfo;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.pool.FactoryPools;

import androidx.core.util.Pools;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;

/** Holder shared by several small helpers; {@code kind} tells which role an instance plays. */
public final class MultiTypeHolder2
    implements GservicesFlagReader,
        ResultEncoder,
        EmojiSpanCallback,
        SuccessStep,
        ClassDataLookup,
        CharReader,
        ResultObserver,
        InstanceProvider {
  /**
   * Role tag set by every constructor; toString reads it to pick the kind 7 or kind 21 format,
   * while the other methods go by the slot types instead.
   */
  public final int kind;
  /**
   * Static holder whose primary must be a Context and whose secondary must be a GservicesObserver
   * when clearSharedObserver runs.
   */
  public static MultiTypeHolder2 sharedInstance;

  /**
   * First role-specific slot, e.g. a Context, a MutableStateFlow, a LruKeyCache or a pending
   * low-surrogate Character.
   */
  public Object primary;
  /**
   * Second role-specific slot, e.g. the content observer, a TrackerConfig, a SortedNodeSet, the
   * hit-path root or the byte source.
   */
  public Object secondary;

  public MultiTypeHolder2(int kind, Object primary, Object secondary) {
    this.kind = kind;
    this.primary = primary;
    this.secondary = secondary;
  }

  /**
   * Same as the three-argument form but stores the two objects swapped; the boolean only selects
   * this overload and is not read.
   */
  public MultiTypeHolder2(
      int kind, Object primary, Object secondary, boolean ignore) {
    this.kind = kind;
    this.primary = secondary;
    this.secondary = primary;
  }

  public MultiTypeHolder2(Object primary, int kind) {
    this.kind = kind;
    this.primary = primary;
    this.secondary = null;
  }

  /**
   * Kind 0 flag reader: registers a fresh observer on the Gservices URI and its descendants, and
   * the registration stays until it is unregistered, as clearSharedObserver does for
   * sharedInstance.
   */
  public MultiTypeHolder2(Context context) {
    this.kind = 0;
    this.primary = context;
    GservicesObserver contentObserver = new GservicesObserver(null);
    this.secondary = contentObserver;
    context
        .getContentResolver()
        .registerContentObserver(GservicesContract.CONTENT_URI, true, contentObserver);
  }

  /**
   * Kind 24 config sink: dryRun starts at -1, which the boolean setter never writes (it writes 1
   * or 0), so -1 there means no XML value arrived.
   */
  public MultiTypeHolder2(TrackerContext trackerContext) {
    this.kind = 24;
    this.primary = trackerContext;
    TrackerConfig config = new TrackerConfig();
    config.dispatchPeriod = -1;
    config.dryRun = -1;
    this.secondary = config;
  }

  /**
   * Kind 2: the name goes to secondary and the service to primary; the scope handle is not stored.
   */
  public MultiTypeHolder2(String name, AppService service, ScopeHandle unused) {
    this.kind = 2;
    this.secondary = name;
    this.primary = service;
  }

  /**
   * Kinds that need no outside input build their own containers here; kind 23 returns early and
   * any unlisted kind falls to default, and both ways leave both slots null.
   */
  public MultiTypeHolder2(int kind) {
    this.kind = kind;
    switch (kind) {
      case 7:
        {
          // Kind 7: a lazily built map plus a node set ordered by the comparator; addNode,
          // removeNode and toString use the set.
          primary = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, MapInitializer.INSTANCE);
          ComparatorLambda comparator = new ComparatorLambda(12);
          secondary = new SortedNodeSet(comparator);
          return;
        }
      case 17:
        // Kind 17 key cache: an LruKeyCache sized 1000 for computed key strings, plus a
        // thread-safe pool of up to 10 digest holders that computeDigestHex borrows.
        primary = new LruKeyCache(1000L);
        secondary = FactoryPools.threadSafe(10, new FactoryLambda(26));
        return;
      case 20:
        // Kind 20 layout store: primary maps view holders to ItemRecords, and secondary is the
        // long-keyed side map that removeItemInfo scrubs.
        primary = new IndexedArrayMap(0);
        secondary = new LongSparseMap(null);
        return;
      case 22:
        // Kind 22: two ordered maps of script functions, which applyToAll walks in ascending key
        // order.
        primary = new TreeMap<>();
        secondary = new TreeMap<>();
        return;
      case 23:
        return;
      default:
        primary = null;
        secondary = null;
        return;
    }
  }

  /**
   * Kind 5 instance cache: the function builds one value per Class on first request, and the
   * concurrent map keeps it.
   */
  public MultiTypeHolder2(Function1 factory) {
    this.kind = 5;
    this.primary = factory;
    this.secondary = new ConcurrentHashMap<>();
  }

  /**
   * Kind 15: primary is the writable flow that updateState changes; secondary is a read-only view
   * of the same flow.
   */
  public MultiTypeHolder2(ScreenState initialState) {
    this.kind = 15;
    MutableStateFlow cell = StateFlowKt.MutableStateFlow(initialState);
    this.primary = cell;
    this.secondary = FlowKt.asStateFlow(cell);
  }

  public MultiTypeHolder2(ExecutorService executor) {
    this.kind = 16;
    this.secondary = new TaskDeque(0);
    this.primary = executor;
  }

  /**
   * Kind 10 hit-path tree: the coordinates are passed to buildCache on dispatch, and secondary is
   * the root whose children updateHitPath grows.
   */
  public MultiTypeHolder2(RootCoordinates coordinates) {
    this.kind = 10;
    this.primary = coordinates;
    this.secondary = new PointerNodeParent(2);
  }

  /**
   * Kind 14 char reader: primary starts null, meaning no low surrogate is pending.
   */
  public MultiTypeHolder2(ByteSource source) {
    this.kind = 14;
    I40.u(source, "source");
    this.secondary = source;
  }

  public MultiTypeHolder2(AnnotationLoader loader, HashMap first, HashMap second) {
    this.kind = 1;
    this.primary = loader;
    this.secondary = first;
  }

  /**
   * Kind 19 keeps only the view and a lazily built value whose lambda receives this holder.
   */
  public MultiTypeHolder2(View view, android.view.ViewGroup composeView) {
    this.kind = 19;
    new CallHolder(view);
    Choreographer.getInstance();
    this.primary = view;
    long emptyRange = TextRangeUtil.ZERO;
    StyledText text = new StyledText("", null, null, null);
    new EditorValue(text, emptyRange, null);
    new ArrayList<>();
    this.secondary = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new ViewLambda(this, 12));
    new CursorAnchorInfo.Builder();
    MatrixUtil.identity();
    new Matrix();
  }

  public MultiTypeHolder2(Animator animator) {
    this.kind = 9;
    this.primary = null;
    this.secondary = animator;
  }

  /**
   * Kind 21: the lower and upper bound insets in compat form, printed by toString.
   */
  public MultiTypeHolder2(WindowInsetsAnimation.Bounds bounds) {
    this.kind = 21;
    this.primary = androidx.core.graphics.Insets.toCompatInsets(bounds.getLowerBound());
    this.secondary = androidx.core.graphics.Insets.toCompatInsets(bounds.getUpperBound());
  }

  /**
   * Kind 4: primary stays null; setPaddingRect casts secondary to PaddedCardView, so the card
   * passed here must be one.
   */
  public MultiTypeHolder2(CardView cardView) {
    this.kind = 4;
    this.secondary = cardView;
  }

  /**
   * Synchronized on the class so concurrent clears do not interleave; it unregisters only when the
   * holder and both of its slots are present, but it drops the reference in every case.
   */
  public static synchronized void clearSharedObserver() {
    if (sharedInstance != null
        && sharedInstance.primary != null
        && sharedInstance.secondary != null) {
      ((Context) sharedInstance.primary)
          .getContentResolver()
          .unregisterContentObserver((GservicesObserver) sharedInstance.secondary);
    }
    sharedInstance = null;
  }

  /**
   * Runs every primary function with the wrapped scope, taking a snapshot of the scope state
   * before each call. The snapshot is restored when the result is not a NumericValue (giving -1)
   * or its converted value is 2, so that call's scope changes are undone. The secondary functions
   * then run against the same wrapper, with no rollback.
   */
  public void applyToAll(EvalContext uliContext, ScopeContext context) {
    ScopeWrapper wrapper = new ScopeWrapper(context);

    TreeMap<Integer, ScriptFunction> map = (TreeMap<Integer, ScriptFunction>) this.primary;
    for (Integer key : map.keySet()) {
      ScriptFunction func = map.get(key);

      // Cloned before the call because the snapshot is the only thing a rollback can put back into
      // context.secondary.
      ScopeState lastPassThrough = (ScopeState) ((ScopeState) context.secondary).clone();

      EvalValue lastType =
          ((ScriptFunction) func).call(uliContext, Collections.singletonList(wrapper));
      int actualType =
          (lastType instanceof NumericValue) ? I40.c1(((NumericValue) lastType).value) : -1;

      // Example: a function returning a non-numeric value gives -1 and its changes are discarded;
      // one whose number converts to 1 keeps them.
      if (actualType == 2 || actualType == -1) {
        context.secondary = lastPassThrough;
      }
    }

    // Runs only after every first-map function has finished; these results are read but never
    // trigger a rollback.
    map = (TreeMap<Integer, ScriptFunction>) this.secondary;
    for (Integer key : map.keySet()) {
      ScriptFunction func = map.get(key);

      EvalValue lastType =
          ((ScriptFunction) func).call(uliContext, Collections.singletonList(wrapper));
      if (lastType instanceof NumericValue) {
        I40.c1(((NumericValue) lastType).value);
      }
    }
  }

  /**
   * Only ga_dryRun is recognized, stored as 1 or 0; any other name logs a warning through the
   * context's monitor after the checkInitialized call.
   */
  public void setBooleanConfig(String name, boolean value) {
    if ("ga_dryRun".equals(name)) {
      ((TrackerConfig) secondary).dryRun = value ? 1 : 0;
      return;
    }
    TrackerMonitor monitor = ((TrackerContext) this.primary).monitor;
    TrackerContext.checkInitialized(monitor);
    monitor.logWarning(name, "Bool xml configuration name not recognized");
  }

  /**
   * Only ga_dispatchPeriod is recognized and is stored as given, including zero or negative
   * values; the value comes before the name in this signature.
   */
  public void setIntConfig(int value, String name) {
    if ("ga_dispatchPeriod".equals(name)) {
      ((TrackerConfig) secondary).dispatchPeriod = value;
      return;
    }
    TrackerMonitor monitor = ((TrackerContext) this.primary).monitor;
    TrackerContext.checkInitialized(monitor);
    monitor.logWarning(name, "Int xml configuration name not recognized");
  }

  /**
   * Recognizes ga_appName, ga_appVersion and ga_logLevel with a case-sensitive match; a null name
   * falls through to the warning because equals is called on the constant.
   */
  public void setStringConfig(String name, String value) {
    boolean isAppName = "ga_appName".equals(name);
    TrackerConfig config = (TrackerConfig) this.secondary;
    if (isAppName) {
      config.appName = value;
      return;
    }
    if ("ga_appVersion".equals(name)) {
      config.appVersion = value;
      return;
    }
    if ("ga_logLevel".equals(name)) {
      config.logLevel = value;
      return;
    }
    TrackerMonitor monitor = ((TrackerContext) this.primary).monitor;
    TrackerContext.checkInitialized(monitor);
    monitor.logWarning(name, "String xml configuration name not recognized");
  }

  /**
   * Returns true on every path. Glyphs whose state has bit 4 set get no span. The spannable
   * wrapper is created for the first glyph that needs a span, reusing text if it is already
   * Spannable and copying it otherwise, and getResult later returns that wrapper.
   */
  @Override
  public boolean handleEmoji(CharSequence text, int start, int end, EmojiGlyph paint) {
    if ((paint.state & 4) > 0) {
      return true;
    }
    if (primary == null) {
      primary = new LazySpannable(text instanceof Spannable ? (Spannable) text : new SpannableString(text));
    }
    GlyphSpan character = new GlyphSpan(paint);

    ((LazySpannable) this.primary).setSpan(character, start, end, 33);
    return true;
  }


  @Override
  public void onSuccess(Object value) {
    ((ResultObserver) this.primary).onSuccess(value);
  }

  /**
   * Clears bit 1 of the record's flags; a holder with no record is ignored rather than getting a
   * new one.
   */
  public void clearPreFlag(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
    IndexedArrayMap intArray = (IndexedArrayMap) this.primary;
    ItemRecord info = (ItemRecord) intArray.get(viewHolder);
    if (info == null) {
      return;
    }
    info.flags &= ~1;
  }

  /**
   * Decodes UTF-8 code points from the byte source into UTF-16 chars at arr[off...]. A low
   * surrogate held back by the previous call is written first. Returns -1 when no char was
   * written, e.g. when the source is exhausted and nothing is pending.
   */
  @Override
  public int readChars(char[] arr, int off, int len) {
    I40.u(arr, "buffer");
    int count;

    Character leftoverChar = (Character) this.primary;
    if (leftoverChar != null) {
      arr[off] = leftoverChar;
      primary = null;
      count = 1;
    } else {
      count = 0;
    }

    while (count < len) {
      ByteSource reader = (ByteSource) this.secondary;
      if (reader.exhausted()) {
        break;
      }

      int codePoint = reader.readUtf8CodePoint();
      // Code points up to 0xFFFF fit in a single char.
      if (codePoint <= 0xFFFF) {
        arr[off + count] = (char) codePoint;
        count++;
        continue;
      }

      // Worked example: U+1F600 gives high = (0x1F600 >>> 10) + 0xD800 - 0x40 = 0x7D + 0xD7C0 =
      // 0xD83D and low = (0x1F600 & 0x3FF) + 0xDC00 = 0xDE00.
      char low  = (char) ((codePoint & 0x03FF) + Character.MIN_LOW_SURROGATE);
      char high = (char) ((codePoint >>> 10) + (Character.MIN_HIGH_SURROGATE - (0x010000 >>> 10)));

      arr[off + count] = high;
      // When only one slot is left, the high half is written and count reaches len, which ends the
      // loop with the low half held in primary.
      if ((count + 1) < len) {
        arr[off + count + 1] = low;
        count += 2;
      } else {
        // No room for the low surrogate; keep it for the next read.
        primary = low;
        count++;
      }
    }

    return (count <= 0) ? -1 : count;
  }

  /**
   * Builds a new client on every call from the module owner's context and a serializer taken from
   * the provider in secondary; nothing is cached here.
   */
  @Override
  public Object get() {
    Context context = ((AppContextHolder) ((ContextModule) primary).owner).context;
    PayloadSerializer serializer = (PayloadSerializer) ((InstanceProvider) secondary).get();
    return new SerializerClient(context, serializer);
  }

  /**
   * Lock-free update: copies the current state into a builder, lets update change it, then
   * installs the built state only if the flow still holds the same value. Otherwise it retries
   * from the fresh value, so update may run several times in one call.
   */
  public void updateState(Function1 update) {
    MutableStateFlow flow;
    Object current;
    ScreenStateBuilder builder;
    do {
      flow = (MutableStateFlow) primary;
      current = flow.getValue();
      ScreenState state = (ScreenState) current;
      I40.u(state, "from");
      BodyState body = state.body;
      HeaderState header = state.header;
      TimingState timing = state.timing;
      AppearanceState appearance = state.appearance;
      builder =
          new ScreenStateBuilder(
              body.title,
              body.subtitle,
              header.title,
              header.subtitle,
              body.position,
              timing.start,
              timing.end,
              timing.running,
              timing.paused,
              appearance.background,
              appearance.foreground,
              appearance.accent);
      update.invoke(builder);
    } while (!flow.compareAndSet(current, builder.build()));
  }

  /**
   * Looks up the binary class for the id through the finder in primary with the default metadata
   * version and gives it to the provider in secondary to resolve; returns null when no class is
   * found.
   */
  @Override
  public ResolvedClassData findClassData(ClassKey classId) {
    I40.u(classId, "classId");
    ClassDataSource jvmPackagePartProvider = (ClassDataSource) this.secondary;
    I40.u(jvmPackagePartProvider.components().config, "<this>");
    MetadataVersion javaFileFinder = MetadataVersion.DEFAULT;
    BinaryClass jvmClass =
        KotlinClassLookup.find((ClassFileFinder) this.primary, classId, javaFileFinder);
    if (jvmClass == null) return null;
    ClassKey classIdBySource = JavaClassMapper.classIdOf(jvmClass.javaClass);
    classIdBySource.equals(classId);
    return jvmPackagePartProvider.resolve(jvmClass);
  }

  /**
   * Chains a continuation onto the coordinator's pending task, carrying this holder and the
   * boolean, so it runs after that task succeeds.
   */
  @Override
  public TaskResult then(Object value) {
    Boolean flag = (Boolean) value;
    return ((FetchCoordinator) secondary).pendingTask.onSuccessTask(new ContinuationLambda(0, this, flag));
  }

  @Override
  public String toString() {
    switch (kind) {
      case 7:
        return ((SortedNodeSet) secondary).toString();
      case 21:
        return "Bounds{" + "lower=" + this.primary + " upper=" + this.secondary + '}';
      default:
        return super.toString();
    }
  }

  /**
   * Stays null until handleEmoji has added at least one span.
   */
  @Override
  public Object getResult() {
    return (LazySpannable) this.primary;
  }

  /**
   * Rejects a detached node with IllegalStateException before touching the set, so every node
   * added was attached at that moment.
   */
  public void addNode(AttachableNode node) {
    if (!node.isAttached()) {
      throw new IllegalStateException(
          "DepthSortedSet.add called on an unattached node");
    }
    ((SortedNodeSet) this.secondary).add(node);
  }

  @Override
  public void onSubscribe(DisposeHandle handle) {
    ((ResultObserver) primary).onSubscribe(handle);
  }

  /**
   * Maps a backend name to a new factory instance. The first call reads the discovery service's
   * meta-data and caches the name-to-class map in secondary, including an empty map when reading
   * fails, so later calls never retry the lookup. Returns null, after logging, for an unknown name
   * or any caught reflection failure.
   */
  public CctBackendFactory findBackendFactory(String name) {
    final String TAG = "BackendRegistry";
    if (secondary == null) {
      Context context = (Context) this.primary;
      BaseBundle metadata;
      try {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
          Log.w(TAG, "Context has no PackageManager.");
          metadata = null;
        } else {
          ServiceInfo serviceInfo =
              packageManager.getServiceInfo(
                  new ComponentName(context, TransportBackendDiscovery.class),
                  PackageManager.GET_META_DATA);
          if (serviceInfo == null) {
            Log.w(TAG, "TransportBackendDiscovery has no service info.");
            metadata = null;
          } else metadata = serviceInfo.metaData;
        }
      } catch (PackageManager.NameNotFoundException e) {
        Log.w(TAG, "Application info not found.");
        metadata = null;
      }

      Map<String, String> backendProviderClasses;
      if (metadata == null) {
        Log.w(TAG, "Could not retrieve metadata, returning empty list of transport backends.");
        backendProviderClasses = Collections.emptyMap();
      } else {
        backendProviderClasses = new HashMap<>();
        for (String key : metadata.keySet()) {
          Object value = metadata.get(key);
          // Only string values under keys with the backend: prefix count; e.g. key
          // "backend:pkg.FactoryA" with value " a, b ,," maps a and b to pkg.FactoryA, and the
          // empty pieces kept by the -1 split limit are dropped.
          if (value instanceof String && key.startsWith("backend:")) {
            String backendName = key.substring(8);
            for (String backend : ((String) value).split(",", -1)) {
              backend = backend.trim();
              if (!backend.isEmpty()) {
                backendProviderClasses.put(backend, backendName);
              }
            }
          }
        }
      }
      secondary = backendProviderClasses;
    }

    String factoryClass = ((Map<String, String>) secondary).get(name);
    if (factoryClass == null) return null;
    try {
      // The class needs a no-argument constructor that can be reached; a class that is not a
      // CctBackendFactory makes asSubclass throw ClassCastException, which none of these catches
      // handles.
      return Class.forName(factoryClass)
          .asSubclass(CctBackendFactory.class)
          .getDeclaredConstructor()
          .newInstance();
    } catch (ClassNotFoundException e) {
      Log.w(TAG, String.format("Class %s is not found.", factoryClass), e);
    } catch (IllegalAccessException e) {
      Log.w(TAG, String.format("Could not instantiate %s.", factoryClass), e);
    } catch (InstantiationException e) {
      Log.w(TAG, String.format("Could not instantiate %s.", factoryClass), e);
    } catch (NoSuchMethodException e) {
      Log.w(TAG, String.format("Could not instantiate %s", factoryClass), e);
    } catch (InvocationTargetException e) {
      Log.w(TAG, String.format("Could not instantiate %s", factoryClass), e);
    }
    return null;
  }

  /**
   * Same attachment check as addNode; returns whether the set held the node.
   */
  public boolean removeNode(AttachableNode node) {
    if (!node.isAttached()) {
      throw new IllegalStateException(
          "DepthSortedSet.remove called on an unattached node");
    }
    return ((SortedNodeSet) this.secondary).remove(node);
  }

  /**
   * Returns the transformed strategy for every request without reading the options.
   */
  @Override
  public SourceKind getEncodeStrategy(EncodeOptions request) {
    return SourceKind.TRANSFORMED;
  }

  /**
   * Treats the change list as a path down from the root. While each entry matches a child's
   * target, that child is marked hit, gains the pointer id and becomes the cursor. At the first
   * miss, that entry and every later one become a new chain under the last matched node. Example:
   * existing A→B with changes [A, C, D] marks A hit and adds C under A, then D under C.
   */
  public void updateHitPath(long pointerId, List<PointerTarget> changes) {
    PointerNodeParent cursor = (PointerNodeParent) this.secondary;

    int size = changes.size();
    boolean found = true;

    for (int i = 0; i < size; ++i) {
      PointerTarget entry = changes.get(i);

      if (found) {
        PointerNode node = null;
        ObjectVector list = cursor.children;
        int nodeCount = list.size;
        if (nodeCount > 0) {
          Object[] nodes = list.content;
          int index = 0;
          do {
            if (I40.d(((PointerNode) nodes[index]).target, entry)) {
              node = (PointerNode) nodes[index];
              break;
            }
          } while (++index < nodeCount);
        }

        if (node != null) {
          node.hit = true;
          node.pointerIds.add(pointerId);
          cursor = node;
          continue;
        }
        // After a miss, lookups stop, because the new nodes have no children that could match.
        found = false;
      }

      PointerNode nodeStack = new PointerNode(entry);
      nodeStack.pointerIds.add(pointerId);
      cursor.children.add(nodeStack);
      cursor = nodeStack;
    }
  }

  /**
   * When the fallback holder has a value, the error is replaced by a success with it; otherwise
   * downstream gets a NullPointerException whose cause is the original error.
   */
  @Override
  public void onError(Throwable throwable) {
    FallbackHolder node = (FallbackHolder) this.secondary;
    Object value = node.value;
    ResultObserver downstream = (ResultObserver) this.primary;
    if (value == null) {
      Throwable exception = new NullPointerException("Value supplied was null");
      exception.initCause(throwable);
      downstream.onError(exception);
    } else {
      downstream.onSuccess(value);
    }
  }

  /**
   * Removes the holder from both stores. Its side-map slot is marked DELETED and the map flagged
   * as holding garbage instead of being shifted. The record is then reset and returned to the
   * pool.
   */
  public void removeItemInfo(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
    LongSparseMap offsets = (LongSparseMap) this.secondary;
    int length = offsets.size() - 1;
    // Scans from the last index down and stops at the first match, so at most one slot is marked.
    while (length >= 0) {
      if (viewHolder != offsets.valueAt(length)) {
        --length;
        continue;
      }
      Object[] objArr = offsets.values;
      if (objArr[length] != SharedStatics.DELETED) {
        objArr[length] = SharedStatics.DELETED;
        offsets.garbage = true;
      }
      break;
    }
    ItemRecord info = (ItemRecord) ((IndexedArrayMap) this.primary).remove(viewHolder);
    if (info != null) {
      // Cleared before release so a pooled record carries no old layout info.
      info.flags = 0;
      info.preInfo = null;
      info.postInfo = null;
      ItemRecord.POOL.release(info);
    }
  }

  /**
   * Returns false without dispatching when buildCache returns false. Otherwise every root child
   * gets the main pass, then every child gets the final pass, and then the hits are cleaned up.
   * Each call comes before the ||, so a child reporting handled does not skip the rest.
   */
  public boolean dispatchEvent(ExtensionWriter runtimeState, boolean isFinalEvent) {
    PointerNodeParent cursor = (PointerNodeParent) this.secondary;
    boolean success = false;
    boolean success2 =
        cursor.buildCache(
            (LongSparseMap) runtimeState.changes, (RootCoordinates) this.primary, runtimeState, isFinalEvent);
    if (!success2) return false;

    ObjectVector list = cursor.children;
    int entries = list.size;
    boolean anyHandled = false;
    if (entries > 0) {
      Object[] values = list.content;
      int index = 0;
      do {
        anyHandled = ((PointerNode) values[index]).dispatchMainPass(runtimeState, isFinalEvent) || anyHandled;
        ++index;
      } while (index < entries);
    }
    // The final pass uses the size read again after the main pass, not the earlier count.
    int entries2 = list.size;
    if (entries2 > 0) {
      Object[] values2 = list.content;
      int index2 = 0;
      do {
        success = ((PointerNode) values2[index2]).dispatchFinalPass(runtimeState) || success;
        ++index2;
      } while (index2 < entries2);
    }
    cursor.cleanUpHits(runtimeState);
    return success || anyHandled;
  }

  /**
   * Gets the record or obtains a new one from the pool, then stores the post info with bit 8, the
   * bit popFromLayoutStep checks for POST.
   */
  public void addToPostLayout(
      androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder,
      LayoutInfo state) {
    IndexedArrayMap intArray = (IndexedArrayMap) this.primary;
    ItemRecord info = (ItemRecord) intArray.get(viewHolder);
    if (info == null) {
      info = ItemRecord.obtain();
      intArray.put(viewHolder, info);
    }
    info.postInfo = state;
    info.flags |= 8;
  }

  /**
   * flag is 4 for pre info or 8 for post info; if the record lacks that bit, it returns null with
   * nothing changed. Example: flags 12 popped with 4 leave 8, return the pre info and keep the
   * record; popping 8 next leaves 0, returns the post info and releases the record. Any other flag
   * throws only when it shares a bit with the flags, and those bits are already cleared by then.
   */
  public LayoutInfo popFromLayoutStep(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int flag) {
    IndexedArrayMap intArray = (IndexedArrayMap) this.primary;
    int index = intArray.indexOfKey(viewHolder);
    if (index < 0) {
      return null;
    }
    ItemRecord info = (ItemRecord) intArray.valueAt(index);
    if (info != null) {
      int flags = info.flags;
      if ((flags & flag) != 0) {
        int remaining = info.flags = flags & ~flag;
        LayoutInfo result;
        if (flag == 4) {
          result = info.preInfo;
        } else {
          if (flag != 8) {
            throw new IllegalArgumentException("Must provide flag PRE or POST");
          }
          result = info.postInfo;
        }
        // Drop the record once neither pre nor post info is left.
        if ((remaining & 0xc) == 0) {
          intArray.removeAt(index);
          info.flags = 0;
          info.preInfo = null;
          info.postInfo = null;
          ItemRecord.POOL.release(info);
        }
        return result;
      }
    }
    return null;
  }

  /**
   * Racing callers may each run the creator, but putIfAbsent makes all of them return the first
   * stored value; a creator returning null makes putIfAbsent throw, since ConcurrentHashMap
   * rejects null values.
   */
  public Object getOrCreateInstance(Class clazz) {
    I40.u(clazz, "key");
    ConcurrentHashMap cache = (ConcurrentHashMap) this.secondary;

    Object result = cache.get(clazz);

    if (result == null) {
      Function1 creator = (Function1) this.primary;
      result = creator.invoke(clazz);

      Object previous = cache.putIfAbsent(clazz, result);
      if (previous != null) {
        result = previous;
      }
    }

    return result;
  }

  /**
   * Stores the requested padding, then passes each side increased by the matching side of the
   * card's other rect to PaddedCardView.e.
   */
  public void setPaddingRect(int left, int top, int right, int bottom) {
    PaddedCardView cardView = (PaddedCardView) this.secondary;
    cardView.u.set(left, top, right, bottom);
    Rect rect = cardView.t;
    PaddedCardView.e(cardView, (int)(left+rect.left), (int)(top+rect.top), (int)(right+rect.right), (int)(bottom+rect.bottom));
  }

  /**
   * Handles a failed trigger registration. With the retry flag off, pending triggers are aborted
   * and the throwable reported. Otherwise the request is queued again and a retry is scheduled
   * after retryDelaySeconds, which doubles each time: 1, 2, 4 … 64. A failure that finds 128
   * resets the delay to 1 and schedules nothing, leaving the request queued.
   */
  public void dispatchFirstOrder(Throwable throwable) {
    TriggerRegistrar analytics = (TriggerRegistrar) this.secondary;
    analytics.checkOnWorkerThread();
    analytics.registering = false;
    MeasurementService appMeasurement = (MeasurementService) analytics.service;
    if (!appMeasurement.config.isFlagEnabled(null, TriggerFlags.TRIGGER_RETRY)) {
      analytics.abortPendingTriggers();
      analytics.logger().errorChannel.report(throwable, "registerTriggerAsync failed with throwable");
      return;
    }
    analytics.pendingTriggers().add((TriggerRequest) primary);
    int firstDelay = analytics.retryDelaySeconds;
    if (firstDelay > 64) {
      analytics.retryDelaySeconds = 1;
      MeasurementLog errors = analytics.logger();
      String msg1 = "registerTriggerAsync failed. May try later. App ID, throwable";
      LogArg firstUrl = MeasurementLog.wrap(appMeasurement.identity().appId());
      LogArg secondUrl = MeasurementLog.wrap(throwable.toString());
      errors.warnChannel.reportPair(msg1, firstUrl, secondUrl);
      return;
    }

    MeasurementLog errors = analytics.logger();
    String msg1 = "registerTriggerAsync failed. App ID, delay in seconds, throwable";
    LogArg firstUrl = MeasurementLog.wrap(appMeasurement.identity().appId());
    LogArg firstAttempt = MeasurementLog.wrap(String.valueOf(firstDelay));
    LogArg secondAttempt = MeasurementLog.wrap(throwable.toString());
    errors.warnChannel.reportTriple(msg1, firstUrl, firstAttempt, secondAttempt);

    int secondDelay = analytics.retryDelaySeconds;

    // The retry task is created once and reused for every later retry.
    if (analytics.retryTask == null)
      analytics.retryTask = new RetryTask(analytics, appMeasurement, 0);

    // Seconds to milliseconds; e.g. a delay of 8 schedules 8000 ms and stores 16 for the next
    // failure.
    analytics.retryTask.schedule((long) (secondDelay * 1000));
    int thirdAttempt = secondDelay << 1;
    analytics.retryDelaySeconds = thirdAttempt;
  }

  /**
   * Wraps the drawable's bitmap with the recycler in primary and has the writer in secondary write
   * it to the File argument with the given options.
   */
  @Override
  public boolean encode(Object stackKey, File contentSizeEstimate, EncodeOptions options) {
    ResourceHandle outputStream = (ResourceHandle) stackKey;
    Bitmap bitmap = ((BitmapDrawable) outputStream.get()).getBitmap();
    PooledBitmap mi = new PooledBitmap((BitmapRecycler) this.primary, bitmap);
    BitmapWriter h1 = (BitmapWriter) this.secondary;
    return h1.encode(mi, contentSizeEstimate, options);
  }

  /**
   * Reads under the cache lock, computes outside it so hashing does not block other callers, then
   * writes under the lock again. Two threads that miss together both compute, and the later put
   * wins. A hit is also put back.
   */
  public String getCachedKey(Key writer) {
    String safeKey;
    synchronized (((LruKeyCache) this.primary)) {
      safeKey = (String) ((LruKeyCache) this.primary).get(writer);
    }
    if (safeKey == null) {
      safeKey = computeDigestHex(writer);
    }
    synchronized (((LruKeyCache) this.primary)) {
      ((LruKeyCache) this.primary).put(writer, safeKey);
      return safeKey;
    }
  }

  /**
   * Borrows a digest holder from the pool and returns it in finally even if hashing throws. Each
   * digest byte becomes two hex chars, high nibble first, written into the shared buffer while it
   * is locked, so concurrent callers cannot mix their output.
   */
  public String computeDigestHex(Key writer) {
    DigestHolder digest = (DigestHolder) ((Pools.Pool) this.secondary).acquire();
    try {
      writer.updateDiskCacheKey(digest.digest);
      byte[] bytes = digest.digest.digest();
      char[] result = HexUtil.sharedBuffer;
      synchronized (result) {
        for (int i = 0; i < bytes.length; ++i) {
          // Masking with 0xFF turns the signed byte into 0–255 before the shift, so byte -1 gives
          // nibble indices 15 and 15 rather than a negative index.
          int byteValue = bytes[i];
          char[] hexLookup = HexUtil.HEX_CHARS;
          result[i * 2] = hexLookup[(byteValue & 0xFF) >>> 4];
          result[i * 2 + 1] = hexLookup[byteValue & 0xF];
        }
        String string = new String(result);
        return string;
      }
    } finally {
      ((Pools.Pool) this.secondary).release(digest);
    }
  }

  /**
   * Returns the Gservices value for name, or null when there is no Context, the user is still
   * locked, or the query throws one of the caught exceptions.
   */
  @Override
  public Object read(String name) {
    String str = null;
    Context context = (Context) this.primary;
    if (context != null) {
      // While the user is still locked (direct boot) nothing is read.
      if (DirectBootUtils.supportsDirectBoot()) {
        boolean unlocked = true;
        // Once seen, the unlocked state is cached in a static field; the second check under the
        // class lock means only one thread queries the user manager at a time.
        if (!DirectBootUtils.userUnlocked) {
          synchronized (DirectBootUtils.class) {
            if (!DirectBootUtils.userUnlocked) {
              int attempt = 1;
              while (true) {
                // At most two tries: a NullPointerException drops the cached manager and retries,
                // and a third pass treats the user as locked.
                if (attempt <= 2) {
                  if (DirectBootUtils.userManager == null) {
                    DirectBootUtils.userManager = (UserManager) ServiceLookup.userManagerOf(context);
                  }
                  UserManager userManager = DirectBootUtils.userManager;
                  // No user manager means the check cannot run, so the user counts as unlocked and
                  // that is cached.
                  if (userManager == null) {
                    break;
                  }
                  try {
                    // Locked only when the user is running but not yet unlocked; a user that is
                    // not running counts as unlocked.
                    if (!userManager.isUserUnlocked()
                        && userManager.isUserRunning(android.os.Process.myUserHandle())) {
                      unlocked = false;
                    }
                  } catch (NullPointerException e) {
                    Log.w("DirectBootUtils", "Failed to check if user is unlocked.", e);
                    DirectBootUtils.userManager = null;
                    attempt++;
                    continue;
                  }
                } else {
                  unlocked = false;
                }
                if (unlocked) {
                  DirectBootUtils.userManager = null;
                }
                break;
              }
              if (unlocked) {
                DirectBootUtils.userUnlocked = unlocked;
              }
            }
          }
        }
        if (!unlocked) {
          return str;
        }
      }
      try {
        CallHolder query = new CallHolder(25, false);
        query.owner = this;
        query.argument = name;
        Object value;
        // On a SecurityException the query runs once more with the caller's binder identity
        // cleared, and the identity is restored in finally even if that retry throws.
        try {
          value = query.execute();
        } catch (SecurityException e) {
          long ident = Binder.clearCallingIdentity();
          try {
            value = query.execute();
          } finally {
            Binder.restoreCallingIdentity(ident);
          }
        }
        return (String) value;
      } catch (IllegalStateException | NullPointerException | SecurityException ex) {
        Log.e("GservicesLoader", "Unable to read GServices for: " + name, ex);
      }
    }
    return str;
  }

  /**
   * The key is the method name followed directly by its descriptor, e.g. foo and (I)V give
   * foo(I)V; the returned collector holds this holder and that key.
   */
  public MethodAnnotationCollector visitMethod(IdentifierName name, String desc) {
    I40.u(name, "name");
    String methodName = name.asString();
    I40.t(methodName, "name.asString()");
    String signature = methodName.concat(desc);
    SignatureKey key = new SignatureKey(signature);
    return new MethodAnnotationCollector(this, key);
  }
}
