/*
 * Wraps a primitive Class as a JavaTypeModel and returns it as its reflection Type.
 */
package unnamed;

import java.lang.reflect.Type;

/** The model of a primitive type. */
public final class PrimitiveTypeModel extends JavaTypeModel {
    public final Class type;

    public PrimitiveTypeModel(Class type) {
        this.type = type;
    }

    @Override
    public Type getReflectType() {
        return type;
    }
}
