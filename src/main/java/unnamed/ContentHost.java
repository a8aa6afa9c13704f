/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.compose.runtime.Composer;

/** A composable host that renders an item through the given content lambda. */
public interface ContentHost {
    void render(Object item, Object content, Composer composer, int changed);
}
