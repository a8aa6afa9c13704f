/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.Locale;

public final class LocaleWrapper {
    public final Locale locale;

    public LocaleWrapper(Locale locale) {
        this.locale = locale;
    }
}
