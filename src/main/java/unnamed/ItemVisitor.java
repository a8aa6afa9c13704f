/*
 * Abstract visitor with a single method that receives a VisitTarget.
 */
package unnamed;

public abstract class ItemVisitor {
    public abstract void visit(VisitTarget target);
}
