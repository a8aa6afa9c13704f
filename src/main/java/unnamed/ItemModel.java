/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The model an item is rendered from. */
public interface ItemModel {}
