/*
 * Holds one shared default Flags instance, created when the class loads.
 */
package unnamed;

public abstract class SharedConstants {
    public static final Flags DEFAULT = new Flags();

}
