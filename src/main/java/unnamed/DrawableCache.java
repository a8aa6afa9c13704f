/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class DrawableCache {
    private static DrawableCache instance;

    public final DrawableResourceManager resourceManager = new DrawableResourceManager();

    public static synchronized DrawableCache getInstance() {
        if (instance == null) {
            instance = new DrawableCache();
        }
        return instance;
    }
}
