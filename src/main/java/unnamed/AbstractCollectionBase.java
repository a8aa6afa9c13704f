package unnamed;

/** Kotlin's read-only collection base under the name the shrunk code extends. */
public abstract class AbstractCollectionBase<E> extends kotlin.collections.AbstractCollection<E> {
}
