package unnamed;

/** ProtoMethodIndex's table under the name some messages read it by. */
public final class MethodDispatch {
    public static final int[] cases = ProtoMethodIndex.ordinals;
}
