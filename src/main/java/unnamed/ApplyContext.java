package unnamed;

/** What a ValueWriter writes through: the applier it holds. */
public class ApplyContext {
    public NodeApplier applier;
}
