/* A library internal of the shrunk build (precondition checks), declared with the members that unnamed files call. */
package unnamed;

public final class Checks {
    private Checks() {
    }

    /** Throws NullPointerException with the message when the value is null; returns the value. */
    public static Object checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** Throws IllegalArgumentException when the condition is false. */
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /** The class id at the given index of the name table. */
    public static ClassIdentifier getClassId(NameTable nameTable, int index) {
        return nameTable.getClassId(index);
    }

    /** Throws NullPointerException when the value is null; returns the value. */
    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /** Launches the block in the scope; a null context or start means the defaults (the flags are not used). */
    public static kotlinx.coroutines.Job launch(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context,
            kotlinx.coroutines.CoroutineStart start, kotlin.jvm.functions.Function2 block, int flags) {
        return kotlinx.coroutines.BuildersKt.launch(scope,
                context != null ? context : kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                start != null ? start : kotlinx.coroutines.CoroutineStart.DEFAULT, block);
    }

    /** Whether the node's bounds contain the packed position; the node bounds are not part of the build. */
    public static boolean containsPosition(DropTargetNode node, long position) {
        throw new UnsupportedOperationException();
    }
}
