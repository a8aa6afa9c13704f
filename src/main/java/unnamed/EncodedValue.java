/*
 * A runtime-visible annotation that carries a string value; its encoding is "binary" unless set.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedValue {
    String value() default "";

    String encoding() default "binary";
}
