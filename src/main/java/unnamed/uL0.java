package unnamed;

/** Holds the reflection factory, as Kotlin's Reflection does. */
public final class uL0 {
    public static final vL0 a = new vL0();
}
