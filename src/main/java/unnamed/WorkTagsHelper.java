package unnamed;

/** Log tags with the work scheduler's prefix, cut to the 23 characters Android's log allows. */
public final class WorkTagsHelper {
    public static String tagWithPrefix(String tag) {
        String prefixed = "WM-" + tag;
        return prefixed.length() > 23 ? prefixed.substring(0, 23) : prefixed;
    }
}
