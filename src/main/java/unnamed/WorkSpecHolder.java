/*
 * Extends SpecHolderBase with WorkSpec and WorkState accessors and a copy operation.
 */
package unnamed;

public interface WorkSpecHolder extends SpecHolderBase {
    WorkSpec getSpec();

    WorkSpecHolder copy();

    WorkState getState();
}
