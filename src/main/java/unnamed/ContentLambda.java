/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/** A shared three-argument content lambda. */
public final class ContentLambda extends Lambda implements Function3 {
    public static final ContentLambda INSTANCE = new ContentLambda();

    public ContentLambda() {
        super(3);
    }

    @Override
    public Object invoke(Object first, Object second, Object third) {
        throw new UnsupportedOperationException();
    }
}
