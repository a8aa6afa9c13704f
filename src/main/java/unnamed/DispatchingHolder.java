/*
 * Bundles many unrelated single-method behaviours into one class: each instance carries an int
 * kind, and the shared VARIANT constants are the instances callers pick from. Static helpers build
 * and parse JVM descriptors and method signatures, and map collection classes and declared
 * modalities onto built-in types; parseDescriptor and descriptorOf are inverses. Instance methods
 * cover result mapping chosen by kind, level-gated logging, window-inset padding, reading and
 * writing the preferences proto, and turning media-session state, queue and metadata into a
 * PlayerSnapshot. No instance field exists besides kind, so every behaviour other than
 * apply(Object) and toString is identical across instances.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.View;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

import se.synenia.prenly.domain.model.AppConfigResult;
import se.synenia.prenly.domain.model.PodcastEpisodeAudio;
import se.synenia.prenly.domain.model.net.DataResult;
import se.synenia.prenly.domain.response.EmptyResponse;
import se.synenia.prenlyapi.api.model.IssueListTO;
import se.synenia.prenlyapi.api.model.PodcastEpisodeAudioTO;

/**
 * Only apply(Object) and toString look at kind. Every other interface method behaves the same
 * whichever constant or constructor produced the instance.
 */
public final class DispatchingHolder implements Clock, io.reactivex.rxjava3.functions.Function, Converter, Lockable, io.reactivex.rxjava3.functions.Predicate, Subscriber, LogSink, com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener, BundleParser, LocaleProvider, io.reactivex.rxjava3.functions.Function3, ExecutorFactory, Equality {
   public static final DispatchingHolder VARIANT_1;
   public static final DispatchingHolder VARIANT_2;
   public static final DispatchingHolder VARIANT_3;
   public static final DispatchingHolder VARIANT_4;
   public static final DispatchingHolder VARIANT_5;
   public static final DispatchingHolder VARIANT_6;
   public static final DispatchingHolder VARIANT_7;
   public static final DispatchingHolder VARIANT_8;
   public static final DispatchingHolder VARIANT_11;
   public static final DispatchingHolder VARIANT_12;
   public static final DispatchingHolder VARIANT_13;
   public static final DispatchingHolder VARIANT_14;
   public static final DispatchingHolder VARIANT_15;
   public static final DispatchingHolder VARIANT_16;
   public static final DispatchingHolder VARIANT_17;
   public static final DispatchingHolder VARIANT_19;
   public static final DispatchingHolder VARIANT_20;
   public static final DispatchingHolder VARIANT_22;
   /**
    * Created once during class initialization, between VARIANT_22 and VARIANT_23, and shared by
    * every reader of this field.
    */
   public static final CompositeDeclarationContributor defaultPolicy;
   public static final DispatchingHolder VARIANT_23;
   public static final DispatchingHolder VARIANT_24;
   public static final DispatchingHolder VARIANT_25;
   /**
    * Fixed at construction. apply(Object) gives 15, 16 and 17 their own branches and sends every
    * other value to the error-mapping branch, including 28 from the two-argument constructor.
    * toString checks only for 12.
    */
   public final int kind;
   public static LayerHolder cachedInstance;

   static {
      // Each constant is built with its own kind, so callers choose a behaviour by choosing the
      // constant. VARIANT_12 is the one whose toString reports NeverEqualPolicy.
      VARIANT_1 = new DispatchingHolder(1);
      VARIANT_2 = new DispatchingHolder(2);
      VARIANT_3 = new DispatchingHolder(3);
      VARIANT_4 = new DispatchingHolder(4);
      VARIANT_5 = new DispatchingHolder(5);
      VARIANT_6 = new DispatchingHolder(6);
      VARIANT_7 = new DispatchingHolder(7);
      VARIANT_8 = new DispatchingHolder(8);
      VARIANT_11 = new DispatchingHolder(11);
      VARIANT_12 = new DispatchingHolder(12);
      VARIANT_13 = new DispatchingHolder(13);
      VARIANT_14 = new DispatchingHolder(14);
      VARIANT_15 = new DispatchingHolder(15);
      VARIANT_16 = new DispatchingHolder(16);
      VARIANT_17 = new DispatchingHolder(17);
      VARIANT_19 = new DispatchingHolder(19);
      VARIANT_20 = new DispatchingHolder(20);
      VARIANT_22 = new DispatchingHolder(22);
      defaultPolicy = new CompositeDeclarationContributor();
      VARIANT_23 = new DispatchingHolder(23);
      VARIANT_24 = new DispatchingHolder(24);
      VARIANT_25 = new DispatchingHolder(25);
   }

   public DispatchingHolder(int kind) {
      this.kind = kind;
   }

   /**
    * Wraps each parameter list in a constructor descriptor with a void return. For example, "I"
    * becomes "<init>(I)V" and "" becomes "<init>()V". Input order is kept, and an empty argument
    * array gives an empty result array.
    */
   public static String[] toConstructorDescriptors(String... parameterLists) {
      ArrayList descriptors = new ArrayList(parameterLists.length);
      String[] items = parameterLists;
      int count = parameterLists.length;

      for(int index = 0; index < count; ++index) {
         String parameters = items[index];
         descriptors.add("<init>(" + parameters + ")V");
      }

      // The zero-length array only fixes the element type; ArrayList.toArray allocates a new array
      // of the right size when the given one is too small.
      String[] empty = new String[0];
      Object[] array = descriptors.toArray(empty);
      return (String[])array;
   }

   /**
    * Looks up the counterpart name keyed by the class's full name and resolves it through the
    * built-ins that own mutableClass. A class with no entry in readOnlyByMutable throws
    * IllegalArgumentException instead of returning null.
    */
   public static ClassInfo toReadOnlyType(ClassInfo mutableClass) {
      QualifiedName name = ClassNames.fullNameOf(mutableClass);
      String label = CollectionClassMap.label;
      QualifiedName readOnlyName = (QualifiedName)CollectionClassMap.readOnlyByMutable.get(name);
      if (readOnlyName != null) {
         return BuiltInsLookup.builtInsOf(mutableClass).classByName(readOnlyName);
      } else {
         throw new IllegalArgumentException("Given class " + mutableClass + " is not a read-only collection");
      }
   }

   // Parses a JVM type descriptor such as "I", "[J" or "Ljava/lang/String;".
   public static TypeDescriptor parseDescriptor(String representation) {
      Intrinsics.u(representation, "representation");
      // Only the first character picks the branch. An empty string fails at charAt(0) with
      // StringIndexOutOfBoundsException.
      char first = representation.charAt(0);
      PrimitiveKind[] kinds = PrimitiveKind.values();
      int count = kinds.length;
      PrimitiveKind match = null;

      PrimitiveKind candidate;
      // The first primitive kind, in enum order, whose descriptor starts with the same character
      // wins. For example, "I" gives a PrimitiveDescriptor for that kind; later characters are
      // ignored on this path.
      for(int index = 0; index < count; ++index) {
         candidate = kinds[index];
         if (candidate.getDesc().charAt(0) == first) {
            match = candidate;
            break;
         }
      }

      TypeDescriptor result;
      if (match != null) {
         result = new PrimitiveDescriptor(match);
      } else if (first == 'V') {
         result = new PrimitiveDescriptor((PrimitiveKind)null);
      } else if (first == '[') {
         String elementRepresentation = representation.substring(1);
         Intrinsics.t(elementRepresentation, "this as java.lang.String).substring(startIndex)");
         TypeDescriptor elementType = parseDescriptor(elementRepresentation);
         result = new ArrayDescriptor(elementType);
      } else {
         // Any first character not matched above lands in the object branch. That branch keeps the
         // text between the first and last characters, so "Ljava/lang/String;" yields
         // "java/lang/String", the reverse of what descriptorOf builds.
         if (first == 'L') {
            kotlin.text.StringsKt.endsWith(representation, ';', false);
         }

         String internalName = StringOps.innerSubstring(1, 1, representation, "this as java.lang.String…ing(startIndex, endIndex)");
         result = new ObjectDescriptor(internalName);
      }

      return result;
   }

   public static ObjectDescriptor objectType(String internalName) {
      Intrinsics.u(internalName, "internalName");
      return new ObjectDescriptor(internalName);
   }

   /**
    * Prefixes every signature with the internal name and a dot. For example, "java/lang/String"
    * with "length()I" gives "java/lang/String.length()I". The LinkedHashSet keeps first-seen order
    * and collapses duplicate signatures.
    */
   public static LinkedHashSet buildMethodSignatures(String internalName, String... signatures) {
      Intrinsics.u(internalName, "internalName");
      Intrinsics.u(signatures, "signatures");
      LinkedHashSet result = new LinkedHashSet();
      String[] items = signatures;
      int count = signatures.length;

      for(int index = 0; index < count; ++index) {
         String signature = items[index];
         result.add(internalName + "." + signature);
      }

      return result;
   }

   /**
    * className is appended to "java/lang/", so "Object" yields "java/lang/Object".
    * javaUtilSignatures does the same with "java/util/".
    */
   public static LinkedHashSet javaLangSignatures(String className, String... signatures) {
      Intrinsics.u(signatures, "signatures");
      return buildMethodSignatures("java/lang/".concat(className), signatures);
   }

   public static LinkedHashSet javaUtilSignatures(String className, String... signatures) {
      return buildMethodSignatures("java/util/".concat(className), signatures);
   }

   /**
    * The lookup key is name.toKey(), not the QualifiedName itself. An unmapped name returns null,
    * unlike toReadOnlyType, which throws.
    */
   public static ClassInfo mapToBuiltIn(QualifiedName name, BuiltIns builtIns) {
      Intrinsics.u(builtIns, "builtIns");
      String label = CollectionClassMap.label;
      ClassKey key = (ClassKey)CollectionClassMap.classKeysByName.get(name.toKey());
      ClassInfo result;
      if (key != null) {
         result = builtIns.classByName(key.qualifiedName());
      } else {
         result = null;
      }

      return result;
   }

   /**
    * A null declared modality, and any case number the switch below does not list, both give
    * FINAL, so the result is never null.
    */
   public static ClassModality modalityOf(DeclaredModality declared) {
      int mapped;
      if (declared == null) {
         mapped = -1;
      } else {
         mapped = ModalityMappings.$SwitchMap$unnamed$DeclaredModality[declared.ordinal()];
      }

      ClassModality modality;
      switch (mapped) {
         case 1:
            modality = ClassModality.FINAL;
            break;
         case 2:
            modality = ClassModality.OPEN;
            break;
         case 3:
            modality = ClassModality.ABSTRACT;
            break;
         case 4:
            modality = ClassModality.SEALED;
            break;
         default:
            modality = ClassModality.FINAL;
      }

      return modality;
   }

   /**
    * Arrays add "[" and recurse on the element type. A primitive uses its kind's descriptor, or
    * "V" when either the kind or its descriptor is null. An object becomes "L" + internalName +
    * ";". Any other TypeDescriptor subtype throws UnmatchedBranchException.
    */
   public static String descriptorOf(TypeDescriptor type) {
      Intrinsics.u(type, "type");
      String descriptor;
      if (type instanceof ArrayDescriptor) {
         descriptor = "[" + descriptorOf(((ArrayDescriptor)type).elementType);
      } else {
         PrimitiveKind kind;
         if (type instanceof PrimitiveDescriptor) {
            kind = ((PrimitiveDescriptor)type).kind;
            String desc;
            if (kind != null ? (desc = kind.getDesc()) != null : (desc = null) != null) {
               descriptor = desc;
            } else {
               descriptor = "V";
            }
         } else {
            if (!(type instanceof ObjectDescriptor)) {
               throw new UnmatchedBranchException(false);
            }

            descriptor = StringOps.appendAndBuild(new StringBuilder("L"), ((ObjectDescriptor)type).internalName, ';');
         }
      }

      return descriptor;
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast to T is unchecked, so the Throwable passed in leaves as it is, checked or not.
      // The RuntimeException return type only lets callers write throw rethrowUnchecked(...) as
      // the last statement.
      throw (T) thrown;
   }

   @Override
   public long currentTimeMillis() {
      return System.currentTimeMillis();
   }

   @Override
   public Object apply(Object input) {
      // Chosen by kind. 15 maps an episode to PodcastEpisodeAudio with the same audio URL. 16
      // discards the response and returns EmptyResponse.INSTANCE. 17 maps the issue list. Every
      // other kind treats input as a Throwable and returns a failed DataResult carrying
      // ErrorMapper's error. An input of the wrong type for the branch throws ClassCastException.
      switch (kind) {
         case 15: {
            PodcastEpisodeAudioTO episode = (PodcastEpisodeAudioTO)input;
            Intrinsics.u(episode, "episode");
            return new PodcastEpisodeAudio(episode.getAudioUrl());
         }
         case 16: {
            ModuleResult response = (ModuleResult)input;
            Intrinsics.u(response, "it");
            return EmptyResponse.INSTANCE;
         }
         case 17: {
            IssueListTO issueList = (IssueListTO)input;
            Intrinsics.u(issueList, "issueListResponse");
            return IssueMapper.mapIssues(issueList.getIssues());
         }
         default: {
            Throwable error = (Throwable)input;
            Intrinsics.u(error, "error");
            return DataResult.failure(ErrorMapper.toError(error));
         }
      }
   }

   @Override
   public void onSubscribe(LifecycleTarget target) {
   }

   @Override
   public void start(LifecycleTarget target) {
      target.onStart();
   }

   @Override
   public Object convert(Object value) {
      // Expects a NumericValue, and any other input throws ClassCastException. The double is
      // returned boxed.
      return Double.valueOf(((NumericValue)value).asDouble());
   }

   /**
    * Levels 4 and up (INFO, WARN, ERROR, ASSERT) always pass. DEBUG (3) and VERBOSE (2) pass only
    * when the platform has that level enabled for the tag. logDebug, logVerbose and logWarning all
    * check this first.
    */
   public boolean isLoggable(int level) {
      return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level);
   }

   /**
    * Adds the insets onto the values already held in padding, writes the sums back into padding
    * and applies them to the view. Bottom gains the bottom inset. Start gains left and end gains
    * right, swapped in RTL. Example: left 10, right 20, RTL, start 0 and end 0 give start 20 and
    * end 10. Top is never changed, and the insets are returned untouched.
    */
   @Override
   public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets, com.google.android.material.internal.ViewUtils.RelativePadding padding) {
      int bottom = padding.bottom;
      padding.bottom = insets.getSystemWindowInsetBottom() + bottom;
      WeakHashMap registry = ViewRegistry.entries;
      int layoutDirection = view.getLayoutDirection();
      boolean rtl;
      int startInset;
      // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
      if (layoutDirection == 1) {
         rtl = true;
      } else {
         rtl = false;
      }

      int left = insets.getSystemWindowInsetLeft();
      int right = insets.getSystemWindowInsetRight();
      if (rtl) {
         startInset = right;
      } else {
         startInset = left;
      }

      padding.start += startInset;
      if (rtl) {
         // After this, right holds the inset that belongs to the end side in either direction.
         right = left;
      }

      padding.end += right;
      view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
      return insets;
   }

   @Override
   public boolean areEqual(Object first, Object second) {
      // Reports unequal for every pair, including an object compared with itself.
      return false;
   }

   @Override
   public PendingResult parseBundle(Object value) {
      Bundle bundle = (Bundle)value;
      int version = MessagingConfig.version;
      Bundle result;
      if (bundle != null && bundle.containsKey("google.messenger")) {
         result = null;
      } else {
         result = bundle;
      }

      return TaskResults.completed(result);
   }

   @Override
   public LocaleSelection provideLocale() {
      // Reads Locale.getDefault() on each call and wraps it as the only entry, so a changed
      // default shows up on the next call.
      return new LocaleSelection(kotlin.collections.CollectionsKt.listOf(new LocaleEntry(new LocaleWrapper(Locale.getDefault()))));
   }

   @Override
   public void lock() {
   }

   public void logDebug(String message) {
      // Passes only if isLoggable allows DEBUG; no throwable is attached.
      if (this.isLoggable(3)) {
         Log.d("FirebaseCrashlytics", message, (Throwable)null);
      }

   }

   @Override
   public StateRecord applyTo(StateRecord record, StateKey key) {
      return record;
   }

   // Reads the stored preferences proto into a frozen preferences store.
   public MutablePreferencesStore readPreferences(FileInputStream input) {
      // A proto parse failure becomes PreferencesCorruptionException. Any other Throwable,
      // IOException included, leaves as-is through rethrowUnchecked.
      try {
         PreferenceMapProto preferencesProto;
         try {
            preferencesProto = PreferenceMapProto.parseFrom(input);
         } catch (ProtoParseException e) {
            throw new PreferencesCorruptionException("Unable to parse preferences proto.", (Throwable)e);
         }

         PreferencePair[] pairs = new PreferencePair[0];
         MutablePreferencesStore preferences = new MutablePreferencesStore(false);
         PreferencePair[] pairsCopy = (PreferencePair[])Arrays.copyOf(pairs, pairs.length);
         Intrinsics.u(pairsCopy, "pairs");
         if (preferences.frozen.get()) {
            throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
         } else {
            int pairCount = pairsCopy.length;
            if (pairCount > 0) {
               PreferencePair firstPair = pairsCopy[0];
               throw null;
            } else {
               // Each stored entry is copied into the working store by its value case: boolean,
               // float, double, int, long, string or string set. A null value case or an unset
               // value is reported as corruption, so one bad entry fails the whole read.
               Map preferencesMap = preferencesProto.getPreferencesMap();
               Intrinsics.t(preferencesMap, "preferencesProto.preferencesMap");

               for (Map.Entry entry : (Set<Map.Entry>)preferencesMap.entrySet()) {
                  String name = (String)entry.getKey();
                  PreferenceValueProto value = (PreferenceValueProto)entry.getValue();
                  Intrinsics.t(name, "name");
                  Intrinsics.t(value, "value");
                  ValueCase valueCase = value.getValueCase();
                  switch (valueCase == null ? -1 : ValueCaseMappings.$SwitchMap$unnamed$ValueCase[valueCase.ordinal()]) {
                     case -1:
                        throw new PreferencesCorruptionException("Value case is null.", (Throwable)null);
                     case 1:
                        preferences.set(new PreferenceKey(name), value.getBoolean());
                        break;
                     case 2:
                        preferences.set(new PreferenceKey(name), value.getFloat());
                        break;
                     case 3:
                        preferences.set(new PreferenceKey(name), value.getDouble());
                        break;
                     case 4:
                        preferences.set(new PreferenceKey(name), value.getInteger());
                        break;
                     case 5:
                        preferences.set(new PreferenceKey(name), value.getLong());
                        break;
                     case 6: {
                        PreferenceKey key = new PreferenceKey(name);
                        String text = value.getString();
                        Intrinsics.t(text, "value.string");
                        preferences.set(key, text);
                        break;
                     }
                     case 7: {
                        PreferenceKey key = new PreferenceKey(name);
                        ProtoStringList strings = value.getStringSet().getStringsList();
                        Intrinsics.t(strings, "value.stringSet.stringsList");
                        preferences.set(key, kotlin.collections.CollectionsKt.toSet(strings));
                        break;
                     }
                     case 8:
                        throw new PreferencesCorruptionException("Value not set.", (Throwable)null);
                     default:
                        throw new UnmatchedBranchException(false);
                  }
               }

               // The result is a new store over a mutable copy of the collected values, built with
               // true where the working store was built with false.
               Map unmodifiable = Collections.unmodifiableMap(preferences.values);
               Intrinsics.t(unmodifiable, "unmodifiableMap(preferencesMap)");
               LinkedHashMap copy = MapCopies.toMutableMap(unmodifiable);
               return new MutablePreferencesStore(copy, true);
            }
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   @Override
   public boolean test(Object value) {
      // True only for AppConfigResult.Success. Null passes the cast and gives false; a
      // non-AppConfigResult argument throws ClassCastException.
      return (AppConfigResult)value instanceof AppConfigResult.Success;
   }

   @Override
   public String toString() {
      String description = super.toString();
      switch (kind) {
         case 12:
            description = "NeverEqualPolicy";
         default:
            return description;
      }
   }

   @Override
   public void unlock() {
   }

   public void logVerbose(String message) {
      // Emitted only if isLoggable allows VERBOSE.
      if (this.isLoggable(2)) {
         Log.v("FirebaseCrashlytics", message, (Throwable)null);
      }

   }

   public void logWarning(String message, Exception exception) {
      // WARN is 5, so isLoggable always passes and this is always logged with the exception.
      if (this.isLoggable(5)) {
         Log.w("FirebaseCrashlytics", message, exception);
      }

   }

   // Serializes the preferences as a proto, buffering at most 4096 bytes at a time.
   public void writePreferences(Object preferences, OutputStream output) throws IOException {
      // Each value is encoded by its runtime type: Boolean, Float, Double, Integer, Long, String
      // or Set. Any other type throws IllegalStateException naming its class. That happens inside
      // the loop, so a failed write sends nothing to output.
      Map preferencesMap = Collections.unmodifiableMap(((MutablePreferencesStore)preferences).values);
      Intrinsics.t(preferencesMap, "unmodifiableMap(preferencesMap)");
      ProtoBuilder mapBuilder = PreferenceMapProto.newBuilder();

      for (Map.Entry entry : (Set<Map.Entry>)preferencesMap.entrySet()) {
         PreferenceKey key = (PreferenceKey)entry.getKey();
         Object value = entry.getValue();
         String name = key.name;
         boolean isBoolean = value instanceof Boolean;
         PreferenceValueProto valueProto;
         if (isBoolean) {
            ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
            boolean flag = (Boolean)value;
            // copyOnWrite precedes every direct change to a builder's instance, matching
            // protobuf-lite builders, where build() may share that instance with an earlier
            // message.
            valueBuilder.copyOnWrite();
            PreferenceValueProto.setBoolean((PreferenceValueProto)valueBuilder.instance, flag);
            valueProto = (PreferenceValueProto)valueBuilder.build();
         } else if (value instanceof Float) {
            ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
            float number = ((Number)value).floatValue();
            valueBuilder.copyOnWrite();
            PreferenceValueProto.setFloat((PreferenceValueProto)valueBuilder.instance, number);
            valueProto = (PreferenceValueProto)valueBuilder.build();
         } else if (value instanceof Double) {
            ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
            double number = ((Number)value).doubleValue();
            valueBuilder.copyOnWrite();
            PreferenceValueProto.setDouble((PreferenceValueProto)valueBuilder.instance, number);
            valueProto = (PreferenceValueProto)valueBuilder.build();
         } else if (value instanceof Integer) {
            ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
            int number = ((Number)value).intValue();
            valueBuilder.copyOnWrite();
            PreferenceValueProto.setInteger((PreferenceValueProto)valueBuilder.instance, number);
            valueProto = (PreferenceValueProto)valueBuilder.build();
         } else if (value instanceof Long) {
            ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
            long number = ((Number)value).longValue();
            valueBuilder.copyOnWrite();
            PreferenceValueProto.setLong((PreferenceValueProto)valueBuilder.instance, number);
            valueProto = (PreferenceValueProto)valueBuilder.build();
         } else if (value instanceof String) {
            ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
            String text = (String)value;
            valueBuilder.copyOnWrite();
            PreferenceValueProto.setString((PreferenceValueProto)valueBuilder.instance, text);
            valueProto = (PreferenceValueProto)valueBuilder.build();
         } else {
            if (!(value instanceof Set)) {
               throw new IllegalStateException("PreferencesSerializer does not support type: " + value.getClass().getName());
            }

            ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
            StringSetBuilder setBuilder = StringSetProto.newBuilder();
            // Set elements are added in the set's own iteration order.
            Iterable strings = (Iterable)((Set)value);
            setBuilder.copyOnWrite();
            StringSetProto.addAllStrings((StringSetProto)setBuilder.instance, strings);
            valueBuilder.copyOnWrite();
            PreferenceValueProto.setStringSet((PreferenceValueProto)valueBuilder.instance, setBuilder);
            valueProto = (PreferenceValueProto)valueBuilder.build();
         }

         mapBuilder.copyOnWrite();
         // Entries are keyed by name, so a later entry with the same name replaces an earlier one.
         PreferenceMapProto.mutablePreferencesMap((PreferenceMapProto)mapBuilder.instance).put(name, valueProto);
      }

      PreferenceMapProto message = (PreferenceMapProto)mapBuilder.build();
      // The buffer is the serialized size capped at 4096. A 100-byte message gets a 100-byte
      // buffer; a 10000-byte message gets 4096.
      int size = message.getSerializedSize();
      Logger logger = CodedOutput.logger;
      if (size > 4096) {
         size = 4096;
      }

      CodedOutput codedOutput = new CodedOutput(output, size);
      message.writeTo(codedOutput);
      // Bytes still buffered are pushed to output here; without this a message smaller than the
      // buffer could stay unwritten. The output itself is neither flushed nor closed.
      if (codedOutput.position > 0) {
         codedOutput.flushBuffer();
      }

   }

   @Override
   public Object createExecutor(ComponentContainer container) {
      Object executor = container.get(new QualifiedKey(ExecutorQualifier.class, Executor.class));
      Intrinsics.t(executor, "c.get(Qualified.qualifie…a, Executor::class.java))");
      return new ExecutorWrapper((Executor)executor);
   }

   public DispatchingHolder(MultiTypeHolder holder, CreationOptions options) {
      // Both arguments are ignored. Kind 28 sends apply(Object) to its default error-mapping
      // branch.
      this.kind = 28;
   }

   @Override
   public Object apply(Object first, Object second, Object third) {
      PlaybackStateCompat state = (PlaybackStateCompat)first;
      List queue = (List)second;
      MediaMetadataCompat metadata = (MediaMetadataCompat)third;
      Intrinsics.u(state, "state");
      Intrinsics.u(queue, "queue");
      Intrinsics.u(metadata, "metadata");
      ArrayList emptyQueue = QueueDefaults.emptyQueue;
      long actions = state.getActions();
      // Mask 16 sets canSkipToPrevious and mask 32 sets canSkipToNext. PlaybackInfo takes them
      // next first, the reverse of this order.
      boolean canSkipToPrevious = Flags.hasFlag(actions, 16L);
      boolean canSkipToNext = Flags.hasFlag(actions, 32L);
      PlaybackState playbackState;
      // Code 1 becomes Closed only when the extras flag "state.CLOSED" is true, otherwise Stopped.
      // 2 is Paused, 3 Playing and 7 Error. 4 to 6 and 8 to 11 are Loading. Any other code is
      // Stopped.
      switch (state.getState()) {
         case 1: {
            Bundle extras = state.getExtras();
            Boolean closed;
            if (extras != null) {
               closed = Boolean.valueOf(extras.getBoolean("state.CLOSED"));
            } else {
               closed = null;
            }

            if (Intrinsics.d(closed, Boolean.TRUE)) {
               playbackState = PlaybackState.Closed;
            } else {
               playbackState = PlaybackState.Stopped;
            }
            break;
         }
         case 2:
            playbackState = PlaybackState.Paused;
            break;
         case 3:
            playbackState = PlaybackState.Playing;
            break;
         case 4:
         case 5:
         case 6:
         case 8:
         case 9:
         case 10:
         case 11:
            playbackState = PlaybackState.Loading;
            break;
         case 7:
            playbackState = PlaybackState.Error;
            break;
         default:
            playbackState = PlaybackState.Stopped;
      }

      PlaybackInfo playbackInfo = new PlaybackInfo(playbackState, canSkipToNext, canSkipToPrevious);
      ArrayList entries;
      // Identity comparison: only the exact SessionDefaults.noQueue list gets the shared empty
      // list, which is handed out as-is. An ordinary empty queue still produces a new ArrayList.
      if (queue == SessionDefaults.noQueue) {
         entries = QueueDefaults.emptyQueue;
      } else {
         Iterable items = (Iterable)queue;
         entries = new ArrayList();

         for (MediaSessionCompat.QueueItem item : (Iterable<MediaSessionCompat.QueueItem>)items) {
            MediaDescriptionCompat description = item.getDescription();
            Intrinsics.t(description, "getDescription(...)");
            Bundle extras = description.getExtras();
            AudioItem audioItem;
            // Items without extras, or whose extras yield no AudioItem, are skipped rather than
            // failing, so entries can be shorter than the queue.
            if (extras != null) {
               audioItem = CommonUtils.readItemFromBundle(extras);
            } else {
               audioItem = null;
            }

            QueueItem entry;
            if (audioItem != null) {
               entry = new QueueItem(audioItem, item.getQueueId());
            } else {
               entry = null;
            }

            if (entry != null) {
               entries.add(entry);
            }
         }
      }

      // The current item is read from a new Bundle built from the metadata, while queue items are
      // read from their extras directly.
      AudioItem current = CommonUtils.readItemFromBundle(new Bundle(metadata.getBundle()));
      return new PlayerSnapshot(playbackInfo, entries, current, state.getPosition(), state.getPlaybackSpeed(), state.getLastPositionUpdateTime());
   }
}
