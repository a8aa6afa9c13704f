package unnamed;

import java.lang.reflect.Type;

/** The model of a class or type variable. */
public final class ClassifierTypeModel extends JavaTypeModel {
    public final Type type;

    public ClassifierTypeModel(Type type) {
        this.type = type;
    }

    @Override
    public Type getReflectType() {
        return type;
    }
}
