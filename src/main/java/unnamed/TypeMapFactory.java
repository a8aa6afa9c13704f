/*
 * Produces type data from a TypeEnvironment each time invoke is called. Kind 0 returns four
 * descriptors from the environment's type registry in a fixed order. Any other kind walks every
 * PrimitiveType constant and resolves both its type name and its array type name to handles through
 * env.findClass. The handles are gathered into three lookup maps inside a TypeMappings. A null
 * name or an unresolved handle is reported with a code and then raises NullPointerException, so
 * partial mappings are never returned.
 */
package unnamed;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

public final class TypeMapFactory implements Function0 {

    public final int kind;
    public final TypeEnvironment environment;

    public TypeMapFactory(TypeEnvironment source, int kind) {
        this.kind = kind;
        this.environment = source;
    }

    @Override
    public final Object invoke() {
        TypeEnvironment env = this.environment;
        // Used only as the loop index in the default branch.
        int i = 0;
        switch (kind) {

            case 0: {
                // The list keeps the order FIRST, THIRD, FOURTH, SECOND, not declaration order.
                // Arrays.asList makes it fixed-size.
                List contents = Arrays.asList(new TypeDescriptor[]{
                        env.typeRegistry().lookup(KnownType.FIRST),
                        env.typeRegistry().lookup(KnownType.THIRD),
                        env.typeRegistry().lookup(KnownType.FOURTH),
                        env.typeRegistry().lookup(KnownType.SECOND)
                });
                return contents;
            }

            default: {
                // Three views of the same pairs: each PrimitiveType constant to its array handle, each
                // primitive handle to its array handle, and each array handle back to its
                // primitive.
                EnumMap primaryMap = new EnumMap(PrimitiveType.class);
                HashMap primitives = new HashMap();
                HashMap arrayReverse = new HashMap();
                PrimitiveType[] types = PrimitiveType.values();
                int count = types.length;
                while (i < count) {
                    PrimitiveType entry = types[i];
                    String typeName = entry.getTypeName().asString();
                    if (typeName == null) {
                        TypeEnvironment.reportNull(46);
                        // Throwing null raises NullPointerException after the null has been
                        // reported.
                        throw null;
                    }
                    TypeHandle primitive = env.findClass(typeName).toHandle();
                    if (primitive == null) {
                        TypeEnvironment.reportNull(47);
                        throw null;
                    }
                    String arrayTypeName = entry.getArrayTypeName().asString();
                    if (arrayTypeName == null) {
                        TypeEnvironment.reportNull(46);
                        throw null;
                    }
                    TypeHandle array = env.findClass(arrayTypeName).toHandle();
                    if (array == null) {
                        TypeEnvironment.reportNull(47);
                        throw null;
                    }
                    primaryMap.put(entry, array);
                    primitives.put(primitive, array);
                    // Two constants that resolve to the same handle would overwrite earlier
                    // entries in the handle-keyed maps. The EnumMap keeps one entry per constant.
                    arrayReverse.put(array, primitive);
                    i++;
                }
                return new TypeMappings(primaryMap, primitives, arrayReverse);
            }
        }
    }
}
