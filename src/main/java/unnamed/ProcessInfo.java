/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class ProcessInfo {
    public final String processName;
    public final int pid;
    public final int importance;
    public final boolean isMainProcess;

    public ProcessInfo(String processName, int pid, int importance, boolean isMainProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.isMainProcess = isMainProcess;
    }
}
