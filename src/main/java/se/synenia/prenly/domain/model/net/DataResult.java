package se.synenia.prenly.domain.model.net;

/**
 * The outcome of a request: the data on success, or the error on failure.
 */
public final class DataResult<T> {
    public final T data;
    public final Throwable error;

    private DataResult(T data, Throwable error) {
        this.data = data;
        this.error = error;
    }

    public static <T> DataResult<T> success(T data) {
        return new DataResult<>(data, null);
    }

    public static <T> DataResult<T> failure(Throwable error) {
        return new DataResult<>(null, error);
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }

    public boolean indicatesSuccess() {
        return error == null;
    }
}
