/* A library internal of the shrunk build (a type constructor of kotlin-reflect's type model), declared with the members that unnamed files call. */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface TypeConstructorContract {
    boolean isCommonCapturedTypeConstructor();

    DeclarationRef builtIns();

    Collection<?> getSupertypes();

    TypeProjectionRef getProjection();

    List<?> getParameters();

    BuiltInTypes getTypeBuiltIns();
}
