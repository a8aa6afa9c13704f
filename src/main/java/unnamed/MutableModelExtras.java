/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class MutableModelExtras extends ModelExtras {
    public MutableModelExtras(ModelExtras initial) {
        if (initial != null) {
            entries.putAll(initial.entries);
        }
    }
}
