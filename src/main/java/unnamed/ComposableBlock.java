/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Composable content taking two values, the composer and the changed flags. */
public interface ComposableBlock {
    Object invoke(Object first, Object second, Composer composer, int changed);
}
