/*
 * Query for the metadata columns of the oldest event still inside an age window, returning at most
 * one row through the mapper it is given.
 */
package unnamed;

public final class FirstInBatchMetadataQuery extends StatementQuery {
    public final EventRepository database;
    public final long cacheDurationSeconds;

    public FirstInBatchMetadataQuery(EventRepository eventRepository, DispatchingLambda dispatchingLambda) {
        super(dispatchingLambda);
        this.database = eventRepository;
        // 604800 seconds is seven days; the value is fixed for every instance.
        this.cacheDurationSeconds = 604800L;
    }

    @Override
    public final QueryOutcome runQuery(KU mapper) {
        // The single ? holds the maximum age in seconds and is bound through a DispatchFunction
        // built from this query and 6; the comparison is strict, so an event exactly that old is
        // excluded, and ascending created_at with LIMIT 1 keeps the oldest of the rest.
        return ((EventDriver) this.database.driver).executeQuery(865057477, "SELECT e.id, e.environment_id, e.visit_id, e.user_data_id, e.user_consent_id, e.protocol_version\n    FROM event AS e\n    WHERE CAST((strftime('%s', 'now') - e.created_at) AS INTEGER) < ?\n    ORDER BY e.created_at ASC\n    LIMIT 1", mapper, 1, new DispatchFunction(this, 6));
    }

    @Override
    public final String toString() {
        return "event.sq:firstInBatchMetadata";
    }
}
