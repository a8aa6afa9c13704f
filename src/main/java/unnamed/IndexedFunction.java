/*
 * Function1 whose behaviour is fixed by the index given at construction. Index 0 parses a string
 * with NameUtils, 1 invokes the Function0 held in a Holder, 2 and 3 return the value cast to
 * TypeNode, and any other index tests a Name.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.name.Name;

public final class IndexedFunction implements Function1 {
    public final int index;

    public IndexedFunction(int index) {
        this.index = index;
    }

    @Override
    public Object invoke(Object value) {
        return switch (this.index) {
            case 0 -> NameUtils.parse((String) value);
            case 1 -> ((Function0) ((Holder) value).supplier).invoke();
            case 2, 3 -> (TypeNode) value;
            // A null name throws. Otherwise the result is a Boolean that is true unless the name
            // equals Names.SPECIAL.
            default -> {
                Name name = (Name) value;
                if (name == null) {
                    throw new IllegalArgumentException("Argument for @NotNull parameter 'name' of kotlin/reflect/jvm/internal/impl/types/TypeSubstitutor$1.invoke must not be null");
                } else {
                    yield !name.equals(Names.SPECIAL);
                }
            }
        };
    }
}
