package unnamed;

import java.lang.reflect.Type;

/** A model of a reflected Java type, as WildcardTypeImpl is one. */
public abstract class JavaTypeModel {
    public abstract Type getReflectType();
}
