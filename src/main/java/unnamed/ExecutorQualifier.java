/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Qualifies the Executor that runs on the main thread. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ExecutorQualifier {
}
