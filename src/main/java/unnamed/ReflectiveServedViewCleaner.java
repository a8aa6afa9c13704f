/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.lang.reflect.Field;

/** A cleaner holding the input method manager's fields it reaches by reflection. */
public final class ReflectiveServedViewCleaner implements ServedViewCleaner {
    public final Field hField;
    public final Field servedViewField;
    public final Field nextServedViewField;

    public ReflectiveServedViewCleaner(Field hField, Field servedViewField, Field nextServedViewField) {
        this.hField = hField;
        this.servedViewField = servedViewField;
        this.nextServedViewField = nextServedViewField;
    }
}
