/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.EnumMap;
import java.util.HashMap;

/**
 * Type mappings: the static default mode and map (as declared by another group), and an instance that maps
 * primitive types to array types and back.
 */
public final class TypeMappings {
    public static TypeMappingMode DEFAULT_MODE;
    public final EnumMap primaryMap;
    public final HashMap primitiveToArray;
    public final HashMap arrayToPrimitive;

    public TypeMappings(EnumMap primaryMap, HashMap primitiveToArray, HashMap arrayToPrimitive) {
        this.primaryMap = primaryMap;
        this.primitiveToArray = primitiveToArray;
        this.arrayToPrimitive = arrayToPrimitive;
    }

    /** Maps a type to its mapped form. */
    public static Object map(TypeInfo type) {
        throw new UnsupportedOperationException();
    }
}
