/*
 * Packs 30 unrelated one-argument functions into a single Function1 type and picks one by the
 * index fixed at construction. Callers use the shared FUNCTION_0 to FUNCTION_29 constants, and
 * each call to invoke runs only the branch for that index. The branches do different kinds of
 * work. Some return or stringify the input, some convert between two floats and one packed long,
 * some configure a builder in place and return ModuleResult.INSTANCE, and some resolve types from
 * a module or from Java reflection objects. No state is shared between calls apart from the
 * immutable index.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils;
import org.slf4j.Logger;

public final class IndexedFunction2 extends Lambda implements Function1 {
    /**
     * Each constant passes arity 1 to Lambda and a distinct index, so FUNCTION_n always runs case
     * n of invoke, except FUNCTION_29, which runs the default branch.
     */
    public static final IndexedFunction2 FUNCTION_0 = new IndexedFunction2(1, 0);
    public static final IndexedFunction2 FUNCTION_1 = new IndexedFunction2(1, 1);
    public static final IndexedFunction2 FUNCTION_2 = new IndexedFunction2(1, 2);
    public static final IndexedFunction2 FUNCTION_3 = new IndexedFunction2(1, 3);
    public static final IndexedFunction2 FUNCTION_4 = new IndexedFunction2(1, 4);
    public static final IndexedFunction2 FUNCTION_5 = new IndexedFunction2(1, 5);
    public static final IndexedFunction2 FUNCTION_6 = new IndexedFunction2(1, 6);
    public static final IndexedFunction2 FUNCTION_7 = new IndexedFunction2(1, 7);
    public static final IndexedFunction2 FUNCTION_8 = new IndexedFunction2(1, 8);
    public static final IndexedFunction2 FUNCTION_9 = new IndexedFunction2(1, 9);
    public static final IndexedFunction2 FUNCTION_10 = new IndexedFunction2(1, 10);
    public static final IndexedFunction2 FUNCTION_11 = new IndexedFunction2(1, 11);
    public static final IndexedFunction2 FUNCTION_12 = new IndexedFunction2(1, 12);
    public static final IndexedFunction2 FUNCTION_13 = new IndexedFunction2(1, 13);
    public static final IndexedFunction2 FUNCTION_14 = new IndexedFunction2(1, 14);
    public static final IndexedFunction2 FUNCTION_15 = new IndexedFunction2(1, 15);
    public static final IndexedFunction2 FUNCTION_16 = new IndexedFunction2(1, 16);
    public static final IndexedFunction2 FUNCTION_17 = new IndexedFunction2(1, 17);
    public static final IndexedFunction2 FUNCTION_18 = new IndexedFunction2(1, 18);
    public static final IndexedFunction2 FUNCTION_19 = new IndexedFunction2(1, 19);
    public static final IndexedFunction2 FUNCTION_20 = new IndexedFunction2(1, 20);
    public static final IndexedFunction2 FUNCTION_21 = new IndexedFunction2(1, 21);
    public static final IndexedFunction2 FUNCTION_22 = new IndexedFunction2(1, 22);
    public static final IndexedFunction2 FUNCTION_23 = new IndexedFunction2(1, 23);
    public static final IndexedFunction2 FUNCTION_24 = new IndexedFunction2(1, 24);
    public static final IndexedFunction2 FUNCTION_25 = new IndexedFunction2(1, 25);
    public static final IndexedFunction2 FUNCTION_26 = new IndexedFunction2(1, 26);
    public static final IndexedFunction2 FUNCTION_27 = new IndexedFunction2(1, 27);
    public static final IndexedFunction2 FUNCTION_28 = new IndexedFunction2(1, 28);
    public static final IndexedFunction2 FUNCTION_29 = new IndexedFunction2(1, 29);
    /**
     * Indexes 0 to 28 have their own case; any other value, negative ones included, falls to the
     * default branch.
     */
    public final int index;

    /**
     * The first argument is the arity handed to Lambda; the second becomes the branch selector.
     */
    public IndexedFunction2(int i, int i2) {
        super(i);
        this.index = i2;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        ModuleEntry type = null;
        // Each case casts obj to the type its branch expects, so passing the wrong type throws
        // ClassCastException before any work is done.
        switch (this.index) {
            case 0:
                ModuleEntry moduleEntry = (ModuleEntry) obj;
                Intrinsics.checkNotNullParameter(moduleEntry, "it");
                return moduleEntry;
            case 1:
                Descriptor descriptor = (Descriptor) obj;
                Intrinsics.checkNotNullParameter(descriptor, "it");
                return descriptor.resolve();
            case 2:
                return Converters.convert(obj);
            case 3:
                LayoutBuilder layoutBuilder = (LayoutBuilder) obj;
                return ModuleResult.INSTANCE;
            case 4:
                long j = ((PackedFloats) obj).bits;
                // The high 32 bits become the first float and the low 32 bits the second; for
                // example, bits 0x3F800000_40000000 give the pair (1.0f, 2.0f).
                return new FloatPair(Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (j & 4294967295L)));
            case 5:
                FloatPair floatPair = (FloatPair) obj;
                float first = floatPair.first;
                float second = floatPair.second;
                long high = Float.floatToRawIntBits(first);
                // This is the inverse of case 4. The mask is required because widening an int to
                // long sign-extends it: without it, a negative second float such as -1.0f (bits
                // 0xBF800000) would fill the high half with ones and overwrite the first float.
                long packed = 0xffffffffL & Float.floatToRawIntBits(second) | high << 32;
                return new PackedFloats(packed);
            case 6:
                SpecInput specInput = (SpecInput) obj;
                // The input is cast but otherwise ignored; every call builds a new spec from the
                // same fixed arguments.
                return SpecFactory.create(0.0f, null, 7);
            case 7:
                return ((ClassifierType) (TypeHolder) obj).getType();
            case 8:
                Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                // Cases 8 and 9 both discard the throwable and return null.
                return null;
            case 9:
                Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                return null;
            case 10:
                Intrinsics.checkNotNullParameter((CountRequest) obj, "it");
                // Returns the boxed Integer 0 whatever request is passed.
                return 0;
            case 11:
                // Case 11 breaks out of the switch to the final return, so it passes obj through
                // unchanged.
                break;
            case 12:
                // Cases 12 and 13 read the value field only for the cast and dereference, so a
                // null or wrongly typed input still throws; the result is always Unit.INSTANCE.
                int i = ((ValueHolder) obj).value;
                return Unit.INSTANCE;
            case 13:
                int i2 = ((ValueHolder) obj).value;
                return Unit.INSTANCE;
            case 14:
                return Utils.unwrap((Value) obj);
            case 15:
                return Utils.unwrap((Value) obj);
            case 16:
                // Returns true for any input, including null, since nothing is cast or read.
                return Boolean.TRUE;
            case 17:
                PluginConfig pluginConfig = (PluginConfig) obj;
                Intrinsics.checkNotNullParameter(pluginConfig, "it");
                return pluginConfig;
            case 18:
                Intrinsics.checkNotNullParameter((LayoutBuilder) obj, "$this$layout");
                return ModuleResult.INSTANCE;
            case 19:
                PluginInstallBuilder pluginInstallBuilder = (PluginInstallBuilder) obj;
                Intrinsics.checkNotNullParameter(pluginInstallBuilder, "$this$install");
                Logger logger = PluginLogging.LOGGER;
                // Registers one interceptor on the request pipeline and two on the response
                // pipeline at the same phase, in this order, then returns the shared result rather
                // than the builder.
                pluginInstallBuilder.requestPipeline.intercept(Plugins.requestPhase, new PluginA(3, null, 1));
                pluginInstallBuilder.responsePipeline.intercept(Plugins.responsePhase, new PluginB(3, null));
                pluginInstallBuilder.responsePipeline.intercept(Plugins.responsePhase, new PluginC(3, null, 2));
                return ModuleResult.INSTANCE;
            case 20:
                Intrinsics.checkNotNullParameter(obj, "$this$null");
                return ModuleResult.INSTANCE;
            case 21:
                // Uses Object.toString, so a null input throws NullPointerException.
                return obj.toString();
            case 22:
                LayoutBuilder layoutBuilder2 = (LayoutBuilder) obj;
                return ModuleResult.INSTANCE;
            case 23:
                ModuleEntry moduleEntry2 = (ModuleEntry) obj;
                Intrinsics.checkNotNullParameter(moduleEntry2, "it");
                return moduleEntry2.toString();
            case 24:
                ModuleEntry moduleEntry3 = (ModuleEntry) obj;
                Intrinsics.checkNotNullParameter(moduleEntry3, "it");
                return moduleEntry3.toString();
            case 25:
                ModuleDescriptor moduleDescriptor = (ModuleDescriptor) obj;
                Intrinsics.checkNotNullParameter(moduleDescriptor, "module");
                // Looks up the annotation-target class in the given module; when it is not found,
                // type stays null.
                TypeHolder find = DescriptorUtils.find(KotlinTypes.ANNOTATION_TARGET, moduleDescriptor.o().i(Names.TARGET));
                if (find != null) {
                    type = ((ClassifierType) find).getType();
                }
                // When no type was resolved, this returns an error type of kind
                // UNMAPPED_ANNOTATION_TARGET_TYPE instead of null, so callers always get a type
                // object.
                return type == null ? ErrorUtils.createErrorType(ErrorTypeKind.UNMAPPED_ANNOTATION_TARGET_TYPE) : type;
            case 26:
                JsonBuilder jsonBuilder = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(jsonBuilder, "$this$Json");
                // Mutates the builder in place, turning a, d, n and o on and e and p off; the
                // builder itself is not returned.
                jsonBuilder.a = true;
                jsonBuilder.d = true;
                jsonBuilder.n = true;
                jsonBuilder.o = true;
                jsonBuilder.e = false;
                jsonBuilder.p = false;
                return ModuleResult.INSTANCE;
            case 27:
                ModuleDescriptor moduleDescriptor2 = (ModuleDescriptor) obj;
                Intrinsics.checkNotNullParameter(moduleDescriptor2, "module");
                // Reads the delegated pages property from the module's properties and keeps only
                // the AnnotatedType entries.
                Iterable iterable = (List) PropertyUtils.getValue(((ModuleProperties) moduleDescriptor2.A0(ModuleKey.PROPERTIES)).pages, ModuleProperties.$$delegatedProperties[0]);
                ArrayList arrayList = new ArrayList();
                for (Object obj2 : iterable) {
                    if (obj2 instanceof AnnotatedType) {
                        arrayList.add(obj2);
                    }
                }
                // CollectionsKt.first throws NoSuchElementException when no AnnotatedType was
                // found, so this branch never returns null.
                return (AnnotatedType) CollectionsKt.first(arrayList);
            case 28:
                // Maps the reflected method's return type through the same mapper that the default
                // branch applies to a Class.
                Class<?> returnType = ((Method) obj).getReturnType();
                Intrinsics.checkNotNullExpressionValue(returnType, "it.returnType");
                return JavaClassMapper.map(returnType);
            default:
                // Reached by FUNCTION_29 and by any index outside 0 to 28; the input must be a
                // Class.
                Class cls = (Class) obj;
                Intrinsics.checkNotNullExpressionValue(cls, "it");
                return JavaClassMapper.map(cls);
        }
        // Only case 11 reaches this line; every other case returns or throws inside the switch.
        return obj;
    }
}
