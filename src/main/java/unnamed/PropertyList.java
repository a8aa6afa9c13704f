/* A library internal of the shrunk build (the collection that scope contributors add properties to), declared with the members that unnamed files call. */
package unnamed;

public class PropertyList {
}
