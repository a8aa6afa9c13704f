/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.List;

/** A list of strings of a message. */
public interface ProtoStringList extends List {
}
