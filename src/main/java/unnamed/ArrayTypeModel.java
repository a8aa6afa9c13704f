package unnamed;

import java.lang.reflect.Type;

/** The model of an array type. */
public final class ArrayTypeModel extends JavaTypeModel {
    public final Type type;

    public ArrayTypeModel(Type type) {
        this.type = type;
    }

    @Override
    public Type getReflectType() {
        return type;
    }
}
