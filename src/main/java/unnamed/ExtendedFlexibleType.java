/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A flexible type read with the flexible-type extension. */
public class ExtendedFlexibleType extends FlexibleTypeModel {
    public ExtendedFlexibleType(SimpleTypeModel lowerBound, SimpleTypeModel upperBound) {
        super(lowerBound, upperBound);
    }
}
