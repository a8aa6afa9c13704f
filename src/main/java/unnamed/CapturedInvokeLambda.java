/*
 * Two-argument callable that replays one of two stored render calls with a captured id, content,
 * callback and flags. The constructor used fixes the mode, and invoke branches on it. The first
 * argument is cast to a ComposeScope and passed through. The second is read as a number, but its
 * value is unused.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CapturedInvokeLambda extends ConverterBase implements Function2 {
    public final int mode;
    public final long id;
    public final Object content;
    public final Object callback;
    public final int flags;

    /**
     * The first constructor sets mode 0 and takes a ContentShape and a ComposableContent, which
     * the mode 0 branch casts back to.
     */
    public CapturedInvokeLambda(long id, ContentShape content, ComposableContent callback, int flags) {
        super(2);
        this.mode = 0;
        this.id = id;
        this.content = content;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (mode) {
            case 0: {
                ComposeScope scope = (ComposeScope) o;
                ((Number) o1).intValue();
                // The stored flags are OR-ed with 1 before ChangedFlags.update, so flags 4 become
                // 5 and flags 5 stay 5.
                I40.b(this.id, (ContentShape) this.content, (ComposableContent) this.callback, scope, ChangedFlags.update(this.flags | 1));
                return Unit.INSTANCE;
            }
            default: {
                ComposeScope scope = (ComposeScope) o;
                ((Number) o1).intValue();
                // Every mode other than 0 comes here, and only the second constructor sets one,
                // namely 1; the content and callback are cast to the types that constructor
                // accepts.
                ContentRenderer.render((ContentState) this.content, this.id, (ContentCallback) this.callback, scope, ChangedFlags.update(this.flags | 1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The second constructor sets mode 1 and takes the content first and the id second, the
     * reverse of the first constructor.
     */
    public CapturedInvokeLambda(ContentState content, long id, ContentCallback callback, int flags) {
        super(2);
        this.mode = 1;
        this.content = content;
        this.id = id;
        this.callback = callback;
        this.flags = flags;
    }
}
