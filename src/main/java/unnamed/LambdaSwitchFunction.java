/*
 * A single Function1 class serves as many unrelated one-argument callbacks, and each shared
 * constant picks its behavior through the id stored in index. For ids 0–6, invoke asks a layout
 * node for a remeasure, relayout or semantics invalidation, but only while the node has a valid
 * owner scope. Other ids read a holder's value, format a position message, draw clipped content,
 * inspect Java reflection types, map descriptor types or wrap values, and several simply return
 * Unit. Any id above 28, such as INT_VALUE's 29, takes the default branch.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import androidx.compose.ui.node.LayoutNode;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.name.Name;

public final class LambdaSwitchFunction extends Lambda implements Function1 {
    public static final LambdaSwitchFunction NODE_P_PRIMARY = new LambdaSwitchFunction(1, 0);
    public static final LambdaSwitchFunction NODE_P_SECONDARY = new LambdaSwitchFunction(1, 1);
    public static final LambdaSwitchFunction NODE_N_PRIMARY = new LambdaSwitchFunction(1, 2);
    public static final LambdaSwitchFunction NODE_N_SECONDARY = new LambdaSwitchFunction(1, 3);
    public static final LambdaSwitchFunction NODE_O = new LambdaSwitchFunction(1, 4);
    public static final LambdaSwitchFunction NODE_Q = new LambdaSwitchFunction(1, 5);
    public static final LambdaSwitchFunction NODE_Z = new LambdaSwitchFunction(1, 6);
    public static final LambdaSwitchFunction HOLDER_VALUE = new LambdaSwitchFunction(1, 7);
    public static final LambdaSwitchFunction POSITION_MESSAGE = new LambdaSwitchFunction(1, 8);
    public static final LambdaSwitchFunction NO_OP = new LambdaSwitchFunction(1, 9);
    public static final LambdaSwitchFunction CONTEXT_DEFAULT = new LambdaSwitchFunction(1, 10);
    public static final LambdaSwitchFunction NO_OP_SEMANTICS = new LambdaSwitchFunction(1, 11);
    public static final LambdaSwitchFunction APPLY_SEMANTICS_VALUE = new LambdaSwitchFunction(1, 12);
    public static final LambdaSwitchFunction NO_OP_SEMANTICS_ALT = new LambdaSwitchFunction(1, 13);
    public static final LambdaSwitchFunction DRAW_CLIPPED = new LambdaSwitchFunction(1, 14);
    public static final LambdaSwitchFunction RAW_PREFIX = new LambdaSwitchFunction(1, 15);
    public static final LambdaSwitchFunction OWNER_TYPE = new LambdaSwitchFunction(1, 16);
    public static final LambdaSwitchFunction TYPE_ARGUMENTS = new LambdaSwitchFunction(1, 17);
    public static final LambdaSwitchFunction HAS_EMPTY_SIMPLE_NAME = new LambdaSwitchFunction(1, 18);
    public static final LambdaSwitchFunction SIMPLE_NAME_IDENTIFIER = new LambdaSwitchFunction(1, 19);
    public static final LambdaSwitchFunction MAPPED_TYPE = new LambdaSwitchFunction(1, 20);
    public static final LambdaSwitchFunction MAPPED_TYPE_ALT = new LambdaSwitchFunction(1, 21);
    public static final LambdaSwitchFunction BOOLEAN_TYPE = new LambdaSwitchFunction(1, 22);
    public static final LambdaSwitchFunction INT_TYPE = new LambdaSwitchFunction(1, 23);
    public static final LambdaSwitchFunction DEFAULT_TYPE = new LambdaSwitchFunction(1, 24);
    public static final LambdaSwitchFunction NO_OP_ALT = new LambdaSwitchFunction(1, 25);
    public static final LambdaSwitchFunction KOTLIN_CLASS = new LambdaSwitchFunction(1, 26);
    public static final LambdaSwitchFunction RESTORE_STATE_HOLDER = new LambdaSwitchFunction(1, 27);
    public static final LambdaSwitchFunction IDENTITY = new LambdaSwitchFunction(1, 28);
    public static final LambdaSwitchFunction INT_VALUE = new LambdaSwitchFunction(1, 29);
    /**
     * Chooses the branch invoke runs; it is fixed at construction and shared by everyone who uses
     * the constant.
     */
    public final int index;

    /**
     * arity goes to Lambda as the function's arity, and every constant here passes 1.
     */
    public LambdaSwitchFunction(int arity, int id) {
        super(arity);

        this.index = id;
    }

    @Override
    public final Object invoke(Object object) {
        int id = this.index;
        switch (id) {
            // Ids 0 and 1 share a branch, as do 2 and 3 and also 20 and 21, so each of those pairs
            // of constants behaves identically.
            case 0:
            case 1: {
                LayoutNode node = (LayoutNode) object;
                // Nodes without a valid owner scope are skipped, so a detached node never receives
                // the request; the boolean flags are the same for every caller.
                if (node.isValidOwnerScope()) {
                    node.requestLookaheadRemeasure$ui_release(false, true, false);
                }
                return Unit.INSTANCE;
            }
            case 2:
            case 3: {
                LayoutNode node = (LayoutNode) object;
                if (node.isValidOwnerScope()) {
                    node.requestRemeasure$ui_release(false, true, false);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                LayoutNode node = (LayoutNode) object;
                if (node.isValidOwnerScope()) {
                    node.requestRelayout$ui_release(false);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                LayoutNode node = (LayoutNode) object;
                if (node.isValidOwnerScope()) {
                    node.requestLookaheadRelayout$ui_release(false);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                LayoutNode node = (LayoutNode) object;
                if (node.isValidOwnerScope()) {
                    node.invalidateSemantics$ui_release();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                ValueHolder holder = (ValueHolder) object;
                // Casts to the concrete SimpleValueHolder, so any other ValueHolder implementation
                // throws ClassCastException.
                return ((SimpleValueHolder) holder).value;
            }
            case 8: {
                PositionedMessage message = (PositionedMessage) object;
                // The message text comes from calling its Function0 only at this point. For
                // position 12 and a supplier returning abc, the builder holds position 12: ' and
                // appendClosing receives abc and a quote character.
                return TextBuilders.appendClosing(new StringBuilder("position ").append(message.position).append(": '"),
                        (String) ((Function0) message.message).invoke(), '\'');
            }
            case 9:
                return Unit.INSTANCE;
            case 10:
                return ContextDefaults.DEFAULT;
            case 11:
                return Unit.INSTANCE;
            case 12: {
                SemanticsScope scope = (SemanticsScope) object;
                SemanticsValue value = SemanticsValue.PRESET;
                PropertyReference[] properties = SemanticsDelegates.PROPERTIES;
                SemanticsKey key = SemanticsKeys.VALUE_KEY;
                PropertyReference property = SemanticsDelegates.PROPERTIES[1];
                // Stores the preset value under the semantics key for the given scope.
                key.setValue(scope, value);
                return Unit.INSTANCE;
            }
            case 13:
                return Unit.INSTANCE;
            case 14: {
                DrawContentScope scope = (DrawContentScope) object;
                DrawContext context = scope.drawScope.drawContext;
                // Records the size before drawing and restores it afterward, so any size change
                // made by drawContent is undone.
                long size = context.getSize();
                // The save and restore around the clip limit it to this content. The rectangle
                // runs from -3.4028235E38 to Float.MAX_VALUE horizontally and from 0 downward, so
                // only drawing above the top edge is cut off.
                context.getCanvas().save();
                ((DrawContext) ((DrawTransform) context.transform).context).getCanvas().clipRect(-3.4028235E38F, 0.0F, Float.MAX_VALUE, Float.MAX_VALUE, 1);
                scope.drawContent();
                context.getCanvas().restore();
                context.setSize(size);
                return Unit.INSTANCE;
            }
            case 15:
                // Adds the prefix, so List becomes (raw) List; an argument that is not a String
                // throws ClassCastException.
                return "(raw) ".concat((String) object);
            case 16: {
                ParameterizedType type = (ParameterizedType) object;
                Type ownerType = type.getOwnerType();
                // Returns the owner only when it is itself parameterized, otherwise null; for
                // Outer<A>.Inner<B> it returns Outer<A>.
                return ownerType instanceof ParameterizedType ? (ParameterizedType) ownerType : null;
            }
            case 17: {
                ParameterizedType type = (ParameterizedType) object;
                Type[] actualTypeArguments = type.getActualTypeArguments();
                // Copies the actual type arguments into a list in declaration order.
                return ArraysKt.toList(actualTypeArguments);
            }
            case 18:
                // True when the simple name has zero length, which Class.getSimpleName reports for
                // anonymous classes.
                return ((Class<?>) object).getSimpleName().length() == 0;
            case 19: {
                String simpleName = ((Class<?>) object).getSimpleName();
                // A simple name that is not a valid identifier yields null rather than a Name.
                if (!Name.isValidIdentifier(simpleName)) {
                    simpleName = null;
                }
                return simpleName != null ? Name.identifier(simpleName) : null;
            }
            case 20:
            case 21: {
                TypedDescriptor descriptor = (TypedDescriptor) object;
                TypeMappingMode mode = TypeMappings.DEFAULT_MODE;
                // Casts to the implementation class to read the type, then maps that type.
                TypeInfo type = ((TypedDescriptorImpl) descriptor).getType();
                return TypeMappings.map(type);
            }
            case 22: {
                TypeProvider provider = (TypeProvider) object;
                // Ids 22–24 ask the provider for the boolean primitive type, the int primitive
                // type or its default type.
                return provider.primitiveType(PrimitiveKind.BOOLEAN);
            }
            case 23: {
                TypeProvider provider = (TypeProvider) object;
                return provider.primitiveType(PrimitiveKind.INT);
            }
            case 24: {
                TypeProvider provider = (TypeProvider) object;
                return provider.defaultType();
            }
            case 25:
                return Unit.INSTANCE;
            case 26:
                // Converts a Java Class into the matching Kotlin KClass.
                return JvmClassMappingKt.getKotlinClass((Class) object);
            case 27:
                // Wraps the given map in a new saved-state holder.
                return new MapSavedStateHolder((Map) object);
            case 28:
                // Returns the argument unchanged.
                return object;
            default: {
                // The argument must be a Number; intValue drops any fraction, so 3.7 becomes
                // IntValue of 3.
                int intValue = ((Number) object).intValue();
                return new IntValue(intValue);
            }
        }
    }
}
