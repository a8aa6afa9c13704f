/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A type between a lower and an upper bound. */
public class FlexibleTypeModel implements UnwrappedTypeModel, FlexibleTypeResult {
    public final SimpleTypeModel lowerBound;
    public final SimpleTypeModel upperBound;

    public FlexibleTypeModel(SimpleTypeModel lowerBound, SimpleTypeModel upperBound) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }
}
