/*
 * Base for an operation with two int bounds, from and to, that subclasses carry out on a Document.
 */
package unnamed;

public abstract class Step {
    public final int from;
    public final int to;

    public Step(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public abstract void apply(Document doc);
}
