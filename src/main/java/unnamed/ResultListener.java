/*
 * Callback that receives either a result with its two builders and an int filter, or an error.
 */
package unnamed;

public interface ResultListener {
    void handleResult(Object target,
                      ResultElementBuilder resultsBuilder, NotFoundElementBuilder notFoundBuilder, int filter);
    void handleError(Object error);
}
