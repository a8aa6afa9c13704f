/* A library internal of the shrunk build (a callable value of a small script runtime), declared with the members that unnamed files call. */
package unnamed;

import java.util.List;

public interface CallableValue {
    ScriptValue call(Environment environment, List arguments);
}
