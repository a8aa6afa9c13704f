/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.List;

/** A list of locales, first preferred. */
public final class LocaleSelection {
    public final List entries;

    public LocaleSelection(List entries) {
        this.entries = entries;
    }
}
