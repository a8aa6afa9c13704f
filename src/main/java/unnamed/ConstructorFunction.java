/*
 * Shared five-argument constructor reference to VisitInfo; its descriptor takes a UUID, two ints
 * and two Strings.
 */
package unnamed;

public final class ConstructorFunction extends ConstructorRef implements FiveArgFunction {
    public static final ConstructorFunction INSTANCE = new ConstructorFunction(5, VisitInfo.class, "<init>", "<init>(Ljava/util/UUID;IILjava/lang/String;Ljava/lang/String;)V", 0);

    public ConstructorFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
