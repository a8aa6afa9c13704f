/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.jvm.functions.Function1;

/** A setup step run on a builder; the shrunk build keeps three of them. */
public final class SetupAction implements Function1 {
    public static final SetupAction PRIMARY_SETUP = new SetupAction(0);
    public static final SetupAction SECONDARY_SETUP = new SetupAction(1);
    public static final SetupAction ALTERNATE_SETUP = new SetupAction(2);

    public final int index;

    private SetupAction(int index) {
        this.index = index;
    }

    @Override
    public Object invoke(Object builder) {
        return kotlin.Unit.INSTANCE;
    }
}
