package unnamed;

import java.util.ArrayList;

/** Applies node changes; nodes collects the nodes written. */
public class NodeApplier {
    public final Object nodes = new ArrayList<Object>();
}
