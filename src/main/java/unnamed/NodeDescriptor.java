package unnamed;

/** Describes a SourceNode. */
public interface NodeDescriptor {
}
