/*
 * An IOException subtype with no members of its own, so it can be caught apart from other I/O
 * failures.
 */
package unnamed;

import java.io.IOException;

public final class ProtoIoException extends IOException {}
