/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A saved-state holder that provides keyed composable content. */
public interface LazySavedStateHolder extends SavedStateHolder {
    void provide(Object key, ComposableBlock content, Composer composer, int changed);
}
