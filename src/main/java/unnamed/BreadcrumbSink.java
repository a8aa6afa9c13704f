/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.concurrent.ExecutorService;

public class BreadcrumbSink {
    public ExecutorService worker;
}
