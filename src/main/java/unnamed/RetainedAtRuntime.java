package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Retention placed at Runtime
 *
 * @see java.lang.annotation.Retention
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RetainedAtRuntime {
}
