/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class ModuleProperties {
    public static Object[] $$delegatedProperties;

    /** The delegate that holds the page list. */
    public Object pages;
}
