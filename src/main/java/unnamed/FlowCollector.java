package unnamed;

/**
 * Receives values one at a time. emit is given a Completion and returns an Object to its caller.
 */
public interface FlowCollector {
    Object emit(Object value, Completion completion);
}
