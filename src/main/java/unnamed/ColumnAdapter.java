package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.SparseArray;

import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One class serves many unrelated interfaces. Each constructor stores a payload in value and
 * records a variant number. Each method casts value to the type it needs, so calling a method on
 * an instance built for another purpose fails with ClassCastException. Only apply and toString
 * branch on variant. The function-copy builder methods at most null-check their argument and
 * return this unchanged.
 */
public final class ColumnAdapter implements FunctionCopyBuilder, BodyConverter, ArrayFunction, LoaderFactory, StreamRewinder,
        NeighborFunction, CharReader, TextTransform, SourceInfo, ValueCodec {
    /**
     * Changes behavior only in apply (8, 9, anything else) and toString (25); elsewhere it just
     * records which constructor built the instance.
     */
    public final int variant;
    /**
     * Payload whose runtime type depends on the constructor; it is only assigned in constructors
     * here.
     */
    public Object value;

    public ColumnAdapter(Object value, int variant) {
        this.variant = variant;
        this.value = value;
    }

    /**
     * Resolves a reflected class to a descriptor. A nested class recurses through its declaring
     * class and looks up its simple name in the outer descriptor's inner-classes scope. A
     * top-level class is looked up in the parent package. Returns null when nothing matches.
     */
    public ClassSymbol findClassDescriptor(JavaClassWrapper javaClass) {
        NullChecks.checkParameter(javaClass, "javaClass");
        QualifiedName fqName = javaClass.getFqName();
        OriginKind originKind = OriginKind.SOURCE;
        ClassSymbol result = null;
        if (originKind == null) {
            return null;
        }
        Class klass = javaClass.klass;
        Class declaringClass = klass.getDeclaringClass();
        // Example: for Outer.Inner, the recursion first resolves Outer, then asks Outer's
        // inner-classes scope for the classifier named Inner.
        JavaClassWrapper outerClass = declaringClass != null ? new JavaClassWrapper(declaringClass) : null;
        if (outerClass != null) {
            ClassSymbol outerDescriptor = findClassDescriptor(outerClass);
            MemberLookupScope memberScope;
            if (outerDescriptor == null) {
                memberScope = null;
            } else {
                memberScope = outerDescriptor.getInnerClassesScope();
            }
            WorkSpecHolder classifier = null;
            if (memberScope != null) {
                classifier = memberScope.getContributedClassifier(SimpleName.identifier(klass.getSimpleName()), LookupSite.FROM_JAVA_LOADER);
            }
            // A classifier that is found but is not a ClassSymbol still gives null, since result
            // is unchanged here.
            if (classifier instanceof ClassSymbol) {
                return (ClassSymbol) classifier;
            }
            return result;
        }
        QualifiedName parentFqName = fqName.parent();
        NullChecks.checkExpression(parentFqName, "fqName.parent()");
        PackageIndex packageFragmentProvider = (PackageIndex) this.value;
        // Only the first package fragment of the parent package is consulted; if there is none,
        // null is returned.
        JavaPackagePart packagePart = (JavaPackagePart) kotlin.collections.CollectionsKt.firstOrNull((Iterable) packageFragmentProvider.getPackageFragments(parentFqName));
        if (packagePart != null) {
            PackageClassScope classScope = packagePart.packageScope.javaScope;
            result = classScope.findClassByJavaClass(SimpleName.identifier(klass.getSimpleName()), javaClass);
        }
        return result;
    }

    @Override
    public DataLoader build(LoaderRegistry registry) {
        return new CachedModelLoader((com.bumptech.glide.load.model.ModelCache) this.value);
    }

    /**
     * Queues a timed entry and posts the dispatcher to its handler only when it is not already
     * scheduled, so a burst of events causes a single post. With no dispatcher, the shared no-op
     * entry is returned and nothing is queued.
     */
    public EventEntry logEvent(int id, long time) {
        EventDispatcher dispatcher = (EventDispatcher) this.value;
        if (dispatcher != null) {
            EventEntry entry = new TimedEventEntry(id, time);
            dispatcher.queue.add(entry);
            if (!dispatcher.scheduled) {
                dispatcher.scheduled = true;
                dispatcher.handler.post(dispatcher);
                return entry;
            }
            return entry;
        } else {
            return NoOpEventEntry.INSTANCE;
        }
    }

    @Override
    public FunctionCopyBuilder withKind(final CallableKind kind) {
        NullChecks.checkParameter(kind, "kind");
        return this;
    }

    @Override
    public Object apply(Object o) {
        // Unpacks an argument array into the function held in value. Variant 8 needs exactly two
        // elements, 9 exactly three and any other variant four. For example, a three-element array
        // under variant 8 throws IllegalArgumentException ending in "got 3".
        switch (variant) {
            case 8:
                {
                    Object[] args = (Object[]) o;
                    if (args.length != 2) {
                        throw new IllegalArgumentException("Array of size 2 expected but got " + args.length);
                    }
                    return ((PairFunction) value).apply(args[0], args[1]);
                }
            case 9:
                {
                    Object[] args = (Object[]) o;
                    if (args.length != 3) {
                        throw new IllegalArgumentException("Array of size 3 expected but got " + args.length);
                    }
                    return ((TripleFunction) value).apply(args[0], args[1], args[2]);
                }
            default:
                {
                    Object[] args = (Object[]) o;
                    if (args.length != 4) {
                        throw new IllegalArgumentException("Array of size 4 expected but got " + args.length);
                    }
                    return ((QuadFunction) value).apply(args[0], args[1], args[2], args[3]);
                }
        }
    }

    @Override
    public FunctionCopyBuilder withList(List newParameters) {
        return this;
    }

    @Override
    public FunctionCopyBuilder withParameter(final ParameterDecl parameter) {
        return this;
    }

    @Override
    public void cleanup() {
        ((RewindableInputStream) this.value).release();
    }

    /**
     * Reads the body stream with the stored ObjectReader and closes the body even when reading
     * fails. Any exception, checked or not, is rethrown as is through sneakyThrow, without
     * wrapping.
     */
    @Override
    public Object convert(Object o) {
        try {
            okhttp3.ResponseBody body = (okhttp3.ResponseBody) o;
            try {
                return ((ObjectReader) this.value).readValue(body.source().inputStream());
            } finally {
                body.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public FunctionDecl buildFunction() {
        return (ErrorFunctionDecl) this.value;
    }

    @Override
    public Object rewindAndGet() throws IOException {
        // Returns to the mark set by the InputStream constructor and hands back the same stream
        // object.
        RewindableInputStream stream = (RewindableInputStream) this.value;
        stream.reset();
        return stream;
    }

    @Override
    public FunctionCopyBuilder withOwner(final ClassSymbol owner) {
        NullChecks.checkParameter(owner, "owner");
        return this;
    }

    @Override
    public FunctionCopyBuilder withModality() {
        return this;
    }

    @Override
    public int readChars(char[] buffer, int start, int len) {
        NullChecks.checkParameter(buffer, "buffer");
        // The result is the count returned by the NodeReader that the NodeList constructor built.
        return ((NodeReader) this.value).read(buffer, start, len);
    }

    /**
     * For a class symbol, maps each direct supertype through the stored resolver, using the copy
     * of that supertype's declaration. A supertype is dropped if it has no declaration, its
     * declaration is not a class, or the resolver returns null. So the list can be shorter than
     * the supertype collection.
     */
    @Override
    public Iterable getSupertypeDescriptors(Object o) {
        WorkSpecHolder classifier = (ClassSymbol) o;
        SupertypeResolver resolver = (SupertypeResolver) this.value;
        NullChecks.checkParameter(resolver, "this$0");
        Collection supertypes = classifier.getSpec().getSupertypes();
        NullChecks.checkExpression(supertypes, "it.typeConstructor.supertypes");
        ArrayList list = new ArrayList<>();
        for (ModuleEntry type : (Iterable<ModuleEntry>) supertypes) {
            WorkSpecHolder declaration = type.getConstructor().getDeclaration();
            WorkSpecHolder original = declaration == null ? null : declaration.copy();
            ClassSymbol classDescriptor = original instanceof ClassSymbol ? (ClassSymbol) original : null;
            ResolvedClass resolved = classDescriptor == null ? null : resolver.resolve(classDescriptor);
            if (resolved != null) {
                list.add(resolved);
            }
        }
        return list;
    }

    @Override
    public FunctionCopyBuilder withNullability() {
        return this;
    }

    @Override
    public FunctionCopyBuilder withDefaults() {
        return this;
    }

    @Override
    public FunctionCopyBuilder withAnnotations(final AnnotationSet additionalAnnotations) {
        NullChecks.checkParameter(additionalAnnotations, "additionalAnnotations");
        return this;
    }

    @Override
    public FunctionCopyBuilder withVisibility(final VisibilityLevel visibility) {
        NullChecks.checkParameter(visibility, "visibility");
        return this;
    }

    @Override
    public FunctionCopyBuilder withContext() {
        return this;
    }

    @Override
    public FunctionCopyBuilder withReceiver(final ReceiverDecl receiverParameter) {
        return this;
    }

    @Override
    public FunctionCopyBuilder withValueParameters() {
        return this;
    }

    @Override
    public FunctionCopyBuilder withType(final ModuleEntry type) {
        NullChecks.checkParameter(type, "type");
        return this;
    }

    @Override
    public FunctionCopyBuilder withOriginal() {
        return this;
    }

    @Override
    public FunctionCopyBuilder withName(final SimpleName name) {
        NullChecks.checkParameter(name, "name");
        return this;
    }

    @Override
    public String applyReplacements(String source) {
        // Pairs apply in order, each working on the previous output, so order matters: with pairs
        // {a,b} then {b,c}, "a" ends as "c". String.replace is literal, not a regex, and replaces
        // every occurrence.
        for (String[] replacement : (String[][]) this.value) {
            source = source.replace(replacement[0], replacement[1]);
        }
        return source;
    }

    @Override
    public String toString() {
        int i = this.variant;
        // Only variant 25, built from a package fragment, prints its binary class names; every
        // other variant uses the default toString.
        if (i != 25) {
            return super.toString();
        }
        JavaPackagePart packagePart = (JavaPackagePart) this.value;
        // The binaryClasses map is resolved through LazyValues, and only its keys are printed
        // after the fragment.
        return packagePart + ": " + ((Map) LazyValues.getValue(packagePart.binaryClasses, JavaPackagePart.PROPERTIES[0])).keySet();
    }

    @Override
    public FunctionCopyBuilder withSubstitution() {
        return this;
    }

    /**
     * Uses the JsonCodec from the variant-22 constructor with the Payload serializer, the same
     * pairing encode uses, so the two round-trip the same shape.
     */
    public Object decode(String s) {
        kotlinx.serialization.StringFormat codec = (kotlinx.serialization.json.Json) this.value;
        return (Payload) codec.decodeFromString(Payload.Companion.serializer(), s);
    }

    public Object encode(Object o) {
        Payload payload = (Payload) o;
        NullChecks.checkParameter(payload, "value");
        kotlinx.serialization.StringFormat codec = (kotlinx.serialization.json.Json) this.value;
        return codec.encodeToString(Payload.Companion.serializer(), payload);
    }

    /**
     * Serializes o with the stored indent, HTML-safety, leniency and null settings. finish and
     * flush must run before the StringWriter is read, or buffered output would be missing.
     */
    public String writeJson(Object o) {
        StringWriter writer = new StringWriter();
        try {
            JsonWriterConfig config = (JsonWriterConfig) this.value;
            JsonStreamWriter jsonWriter = new JsonStreamWriter(writer, config.indent, config.htmlSafe, config.lenient, config.serializeNulls);
            jsonWriter.writeValue(o);
            jsonWriter.finish();
            jsonWriter.out.flush();
        } catch (IOException e) {
            // whatever was written before the failure is returned
        }
        return writer.toString();
    }

    public void log(SessionRecord record) {
        // The transport source comes from the lazy provider. The record is scheduled at default
        // priority on a JSON transport that uses a BoundLambda over this instance as its
        // transform.
        TransportSource source = (TransportSource) ((LazyProvider) this.value).get();
        EventEncoding encoding = new EventEncoding("json");
        BoundLambda transform = new BoundLambda(this, 11);
        ((TransportSourceImpl) source).getTransport("FIREBASE_APPQUALITY_SESSION", encoding, transform)
                .schedule(new EventData(record, EventPriority.DEFAULT, null), new StaticLambda(20));
    }

    /**
     * Throws the failure carried by the registry's result, if there is one; success returns
     * nothing.
     */
    public void registerDefinition(Definition definition) {
        NullChecks.checkParameter(definition, "definition");
        Results.throwOnFailure(((DefinitionRegistry) this.value).register(definition));
    }

    public ColumnAdapter(kotlinx.serialization.json.Json json) {
        this.variant = 22;
        NullChecks.checkParameter(json, "json");
        this.value = json;
    }

    /**
     * Builds the payload from the variant alone. 7 gives null, 12 a KeyedCache of 4, 15 a
     * SparseArray with capacity 10 and 17 a mutable state holding null. 26 leaves value
     * unassigned, so it stays null. Any other variant gets a new DefinitionRegistry.
     */
    public ColumnAdapter(int variant) {
        this.variant = variant;
        switch (variant) {
            case 7:
                this.value = null;
                return;
            case 12:
                this.value = new com.bumptech.glide.load.model.ModelCache(4);
                return;
            case 15:
                {
                    SparseArray array = new SparseArray<>(10);
                    this.value = array;
                    return;
                }
            case 17:
                this.value = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
                return;
            case 26:
                return;
            default:
                this.value = new DefinitionRegistry();
                return;
        }
    }

    public ColumnAdapter(InputStream inputStream, BufferPool bufferPool) {
        this.variant = 14;
        // The mark is set right away, so a later rewindAndGet resets to the start of the stream.
        RewindableInputStream stream = new RewindableInputStream(inputStream, bufferPool);
        this.value = stream;
        // 5 MiB read-ahead limit for rewinding
        stream.mark(5242880);
    }

    public ColumnAdapter(EntryRegistry registry) {
        this.variant = 11;
        // Copies the entries into a new map and wraps the copy as unmodifiable, so later changes
        // to the registry are not seen.
        this.value = Collections.unmodifiableMap(new HashMap<>(registry.entries));
    }

    public ColumnAdapter(JavaPackagePart packageFragment) {
        this.variant = 25;
        NullChecks.checkParameter(packageFragment, "packageFragment");
        this.value = packageFragment;
    }

    public ColumnAdapter(Context context) {
        this.variant = 16;
        ContextHolder holder = new ContextHolder(context, 7, false);
        this.value = holder;
    }

    public ColumnAdapter(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.variant = 13;
        // API 25 and above use the ContentInfoApi25 holder; older versions get a generic holder
        // carrying the same three values.
        if (Build.VERSION.SDK_INT >= 25) {
            this.value = new ContentInfoApi25(uri, clipDescription, uri2);
        } else {
            this.value = new MultiValueHolder(27, uri, clipDescription, uri2);
        }
    }

    public ColumnAdapter(NodeList children) {
        this.variant = 20;
        this.value = new NodeReader(children, NodeReaderOptions.DEFAULT);
    }

    /**
     * An unchecked generic cast lets a checked exception leave methods that declare none; the
     * method always throws and never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
