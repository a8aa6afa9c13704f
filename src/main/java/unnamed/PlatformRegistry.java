package unnamed;

/** The platform the process runs on, found once. */
public final class PlatformRegistry {
    public static final PlatformRegistry instance = new PlatformRegistry();
}
