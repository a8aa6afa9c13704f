/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class ValueNode {
    public final int kind;
    public final boolean flag;
    public Object value;
    public Object next;

    public ValueNode(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
