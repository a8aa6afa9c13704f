/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class MetadataVersion {
    public static final MetadataVersion DEFAULT = new MetadataVersion();
}
