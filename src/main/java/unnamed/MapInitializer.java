/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.LinkedHashMap;

/** Makes a new empty map. */
public final class MapInitializer implements kotlin.jvm.functions.Function0 {
    public static final MapInitializer INSTANCE = new MapInitializer();

    private MapInitializer() {}

    @Override
    public Object invoke() {
        return new LinkedHashMap();
    }
}
