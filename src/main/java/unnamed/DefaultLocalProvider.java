/*
 * Supplies default values on demand: each of thirty shared instances fixes an index, and invoke()
 * switches on it. Depending on the index it returns null, a Boolean, a fresh collection or state
 * holder, a shared singleton, a main-thread Handler, a reflective helper or a freshly built
 * configuration, or it reports that no value was provided. Callers keep one static instance as a
 * no-argument function and call invoke() whenever a default is needed. Cases that allocate
 * therefore give a new object on every call.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import androidx.compose.ui.node.LayoutNode;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.StringValue;

public final class DefaultLocalProvider extends Lambda implements Function0 {

    /**
     * The instances differ only in index; the first constructor argument 0 goes to Lambda as the
     * arity of a no-argument function.
     */
    public static final DefaultLocalProvider provider0 = new DefaultLocalProvider(0, 0);
    public static final DefaultLocalProvider provider1 = new DefaultLocalProvider(0, 1);
    public static final DefaultLocalProvider provider2 = new DefaultLocalProvider(0, 2);
    public static final DefaultLocalProvider provider3 = new DefaultLocalProvider(0, 3);
    public static final DefaultLocalProvider provider4 = new DefaultLocalProvider(0, 4);
    public static final DefaultLocalProvider provider5 = new DefaultLocalProvider(0, 5);
    public static final DefaultLocalProvider provider6 = new DefaultLocalProvider(0, 6);
    public static final DefaultLocalProvider provider7 = new DefaultLocalProvider(0, 7);
    public static final DefaultLocalProvider provider8 = new DefaultLocalProvider(0, 8);
    public static final DefaultLocalProvider provider9 = new DefaultLocalProvider(0, 9);
    public static final DefaultLocalProvider provider10 = new DefaultLocalProvider(0, 10);
    public static final DefaultLocalProvider provider11 = new DefaultLocalProvider(0, 11);
    public static final DefaultLocalProvider provider12 = new DefaultLocalProvider(0, 12);
    public static final DefaultLocalProvider provider13 = new DefaultLocalProvider(0, 13);
    public static final DefaultLocalProvider provider14 = new DefaultLocalProvider(0, 14);
    public static final DefaultLocalProvider provider15 = new DefaultLocalProvider(0, 15);
    public static final DefaultLocalProvider provider16 = new DefaultLocalProvider(0, 16);
    public static final DefaultLocalProvider provider17 = new DefaultLocalProvider(0, 17);
    public static final DefaultLocalProvider provider18 = new DefaultLocalProvider(0, 18);
    public static final DefaultLocalProvider provider19 = new DefaultLocalProvider(0, 19);
    public static final DefaultLocalProvider provider20 = new DefaultLocalProvider(0, 20);
    public static final DefaultLocalProvider provider21 = new DefaultLocalProvider(0, 21);
    public static final DefaultLocalProvider provider22 = new DefaultLocalProvider(0, 22);
    public static final DefaultLocalProvider provider23 = new DefaultLocalProvider(0, 23);
    public static final DefaultLocalProvider provider24 = new DefaultLocalProvider(0, 24);
    public static final DefaultLocalProvider provider25 = new DefaultLocalProvider(0, 25);
    public static final DefaultLocalProvider provider26 = new DefaultLocalProvider(0, 26);
    public static final DefaultLocalProvider provider27 = new DefaultLocalProvider(0, 27);
    public static final DefaultLocalProvider provider28 = new DefaultLocalProvider(0, 28);
    public static final DefaultLocalProvider provider29 = new DefaultLocalProvider(0, 29);


    // Selects which default value invoke() produces
    public final int index;

    /**
     * size is forwarded to Lambda as the function arity and value becomes index; the static
     * instances pass 0 for size and 0 through 29 for value.
     */
    public DefaultLocalProvider(int size, int value) {
        super(size);
        this.index = value;
    }


    @Override
    public final Object invoke() {
        // Cases 0, 1, 12, 13 and 22 return null, so a null result is a valid default and not a
        // sign of failure.
        switch (this.index) {
            case 0: {
                return null;
            }
            case 1: {
                return null;
            }
            case 2: {
                // No value was provided for this local
                CompositionLocals.noLocalProvidedFor("LocalTextToolbar");
                // The throw ends the case so it cannot fall through; if noLocalProvidedFor
                // returned, throwing null would raise a NullPointerException.
                throw null;
            }
            case 3:
                CompositionLocals.noLocalProvidedFor("LocalUriHandler");
                throw null;
            case 4:
                CompositionLocals.noLocalProvidedFor("LocalViewConfiguration");
                throw null;
            case 5:
                CompositionLocals.noLocalProvidedFor("LocalWindowInfo");
                throw null;
            case 6:
                // Cases 6 and 7 each wrap the same PackedColor.DEFAULT in a new PackedColor, so
                // callers get separate objects holding the same value.
                long firstColor = PackedColor.DEFAULT;
                return new PackedColor(firstColor);
            case 7:
                long secondColor = PackedColor.DEFAULT;
                return new PackedColor(secondColor);
            case 8:
                // Cases 8, 16, 17 and 18 allocate a new mutable collection on every call, so no
                // two callers share one; case 9 instead returns the shared EmptyLists.INSTANCE.
                return new LinkedHashMap();
            case 9:
                return EmptyLists.INSTANCE;
            case 10:
                return new IntState(0);
            case 11:
                return DefaultProviderValue.INSTANCE;
            case 12:
                return null;
            case 13:
                return null;
            case 14:
                // Bound to the main looper, so work posted to this Handler runs on the main thread
                // whichever thread called invoke().
                return new Handler(Looper.getMainLooper());
            case 15:
                return new LocalState();
            case 16:
                return new ArrayList();
            case 17:
                return new ArrayList();
            case 18:
                return new LinkedHashMap();
            case 19: {
                ServedViewCleaner cleaner;
                // All three lookups must succeed; the first missing field jumps to the catch and
                // yields the no-op cleaner, so a half-configured cleaner is never returned. Only
                // NoSuchFieldException is caught, so any other failure from a lookup or from
                // setAccessible propagates out of invoke().
                try {
                    Field declaredField = InputMethodManager.class.getDeclaredField("mServedView");
                    declaredField.setAccessible(true);
                    Field declaredField2 = InputMethodManager.class.getDeclaredField("mNextServedView");
                    declaredField2.setAccessible(true);
                    Field declaredField3 = InputMethodManager.class.getDeclaredField("");
                    declaredField3.setAccessible(true);
                    // The fields are passed in a different order from their lookup: the third
                    // lookup comes first, then mServedView, then mNextServedView.
                    cleaner = new ReflectiveServedViewCleaner(declaredField3, declaredField, declaredField2);
                } catch (NoSuchFieldException unused) {
                    cleaner = NoOpServedViewCleaner.INSTANCE;
                }
                return cleaner;
            }
            case 20:
                return FallbackProviderValue.DEFAULT;
            case 21:
                // Cases 21 and 23 return the shared Boolean constants rather than boxing new
                // values.
                return Boolean.FALSE;
            case 22:
                return null;
            case 23:
                return Boolean.TRUE;
            case 24:
                Name resolver = JavaAnnotationMapper.INSTANCE.getDEPRECATED_ANNOTATION_MESSAGE$descriptors_jvm();
                StringValue deprecation = new StringValue("Deprecated in Java");
                // Builds a one-entry map from the deprecation-message name to the text "Deprecated
                // in Java".
                return MapsKt.mapOf(new Pair(resolver, deprecation));
            case 25: {
                return Object.class;
            }
            case 26:
                // A new LayoutNode on each call, so no node is shared between callers.
                return new LayoutNode();
            case 27:
                SetupAction primaryAction = SetupAction.PRIMARY_SETUP;
                // Cases 27 to 29 follow one pattern: start from BaseOptions(0, false), let the
                // setup action fill the builder, then build. The action must run before
                // ContextColors.build, or its settings would not reach the built value.
                ConfigBuilder primaryBuilder = new ConfigBuilder(new BaseOptions(0, false));
                primaryAction.invoke(primaryBuilder);
                return new BuiltConfig(ContextColors.build(primaryBuilder));
            case 28:
                SetupAction secondaryAction = SetupAction.SECONDARY_SETUP;
                ConfigBuilder secondaryBuilder = new ConfigBuilder(new BaseOptions(0, false));
                secondaryAction.invoke(secondaryBuilder);
                return new BuiltConfig(ContextColors.build(secondaryBuilder));
            // This branch handles index 29 and also any out-of-range index, which therefore yields
            // the alternate configuration rather than an error.
            default: // 29
                SetupAction alternateAction = SetupAction.ALTERNATE_SETUP;
                AlternateConfigBuilder alternateBuilder = new AlternateConfigBuilder(new BaseOptions(0, false));
                alternateAction.invoke(alternateBuilder);
                return new AlternateBuiltConfig(ContextColors.build(alternateBuilder));
        }
    }
}
