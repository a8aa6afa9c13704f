/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.List;

public interface ScriptFunction {
    EvalValue call(EvalContext context, List args);
}
