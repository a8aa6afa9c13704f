/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public interface ResultObserver {
    void onSuccess(Object value);

    void onSubscribe(DisposeHandle handle);

    void onError(Throwable throwable);
}
