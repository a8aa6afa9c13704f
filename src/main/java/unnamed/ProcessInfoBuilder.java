/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Builds a ProcessInfo; the shrunk build also uses this name for the animation state an easing spec creates. */
public class ProcessInfoBuilder implements AnimationState {
    public String processName;
    public int pid;
    public int importance;
    public boolean isMainProcess;
    /** The easing spec this state animates with, when created by one. */
    public EasingSpec spec;

    public ProcessInfoBuilder() {
    }

    public ProcessInfoBuilder(EasingSpec spec) {
        this.spec = spec;
    }

    public ProcessInfo build() {
        return new ProcessInfo(processName, pid, importance, isMainProcess);
    }
}
