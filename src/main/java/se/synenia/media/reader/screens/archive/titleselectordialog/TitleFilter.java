package se.synenia.media.reader.screens.archive.titleselectordialog;

import java.util.Objects;

/** One title in the archive's title filter: selected, and whether it can be chosen now. */
public class TitleFilter {
    public enum Type { TITLE }

    public final int id;
    public final String name;
    public final boolean selected;
    public final boolean enabled;
    public final boolean userSearchable;
    public final Type type;

    public TitleFilter(int id, String name, boolean selected, boolean enabled, boolean userSearchable, Type type) {
        this.id = id;
        this.name = name;
        this.selected = selected;
        this.enabled = enabled;
        this.userSearchable = userSearchable;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TitleFilter)) {
            return false;
        }
        TitleFilter that = (TitleFilter) o;
        return id == that.id && selected == that.selected && enabled == that.enabled
                && userSearchable == that.userSearchable && Objects.equals(name, that.name) && type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, selected, enabled, userSearchable, type);
    }
}
