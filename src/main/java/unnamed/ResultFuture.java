/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.concurrent.Future;

/** A future that can be failed with an exception. */
public interface ResultFuture extends Future<Object> {
    boolean fail(Throwable cause);
}
