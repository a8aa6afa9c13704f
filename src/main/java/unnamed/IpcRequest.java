/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A request queued on the messenger IPC client, carrying the completion that yields its task. */
public class IpcRequest {
    public final IpcCompletion completion = new IpcCompletion();
}
