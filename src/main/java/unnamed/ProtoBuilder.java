/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Builds a message by changing its instance; build() hands the instance out. */
public class ProtoBuilder {
    public Object instance;

    public ProtoBuilder(Object instance) {
        this.instance = instance;
    }

    /** Called before each change of the instance; the instance is not shared here, so it does nothing. */
    public void copyOnWrite() {
    }

    public Object build() {
        return instance;
    }
}
