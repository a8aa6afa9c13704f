/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A task bound to a cache owner, its action chosen by kind. */
public final class OwnerTask {
    public final CacheOwner owner;
    public final int kind;

    public OwnerTask(CacheOwner owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
