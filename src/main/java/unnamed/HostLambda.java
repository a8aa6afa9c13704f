/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A callback bound to a lazy layout host; its behaviour is selected by caseIndex. */
public final class HostLambda {
    public final Object host;
    public final int caseIndex;

    public HostLambda(Object host, int caseIndex) {
        this.host = host;
        this.caseIndex = caseIndex;
    }
}
