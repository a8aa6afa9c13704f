/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class LocaleEntry {
    public final LocaleWrapper locale;

    public LocaleEntry(LocaleWrapper locale) {
        this.locale = locale;
    }
}
