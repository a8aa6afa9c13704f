/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.reflect.KClass;

public interface ModelFactory {
    LifecycleModel create(KClass modelClass, ModelExtras extras);

    LifecycleModel create(Class modelClass, ModelExtras extras);

    LifecycleModel create(Class modelClass);
}
