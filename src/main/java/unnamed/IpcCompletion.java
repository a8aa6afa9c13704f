/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import com.google.android.gms.tasks.Task;

/** The completion of a messenger IPC request, holding the task its caller waits on. */
public final class IpcCompletion {
    public Task task;
}
