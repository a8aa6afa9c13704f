/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class FlexibleTypeCreator {
    private FlexibleTypeCreator() {}

    /** A flexible type over the two bounds. */
    public static FlexibleTypeModel create(SimpleTypeModel lowerBound, SimpleTypeModel upperBound) {
        return new FlexibleTypeModel(lowerBound, upperBound);
    }
}
