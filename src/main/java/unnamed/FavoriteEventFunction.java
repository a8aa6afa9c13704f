/*
 * Single-argument function that fills an analytics builder with a favourite title's identifiers,
 * using the owner and parameters captured at construction. The default branch and case 0 run
 * identical code, so caseId does not change the result.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FavoriteEventFunction implements Function1<Object, Object> {
    public final int caseId;
    public final AnalyticsTracker owner;
    public final FavoriteChangedParams params;

    public FavoriteEventFunction(AnalyticsTracker owner, FavoriteChangedParams params, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.params = params;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (caseId) {
            default: {
                AnalyticsBuilder analyticsBuilder = (AnalyticsBuilder) obj;
                AnalyticsTracker analyticsTracker = owner;
                FavoriteChangedParams favoriteParams = params;
                // The owner, the parameters and the builder are each passed to I40.u with the
                // label shown before any field is read.
                I40.u(analyticsTracker, "this$0");
                I40.u(favoriteParams, "$favoriteChangedParams");
                I40.u(analyticsBuilder, "$this$sendEventWithGlobalEventData");
                String str = favoriteParams.titleUid;
                // titleUid is written twice: as a capped string under title_uid, and through
                // putIntParam under title_id; titleSlug goes under title_slug.
                AnalyticsTracker.cappedString(analyticsBuilder, "title_uid", str);
                AnalyticsTracker.cappedString(analyticsBuilder, "title_slug", favoriteParams.titleSlug);
                AnalyticsTracker.intParam(analyticsBuilder, "title_id", str);
                // Returns Oa1.a; the useful result is what was written into the builder.
                return Unit.INSTANCE;
            }
            // Same steps as the default branch, so a change to one must be copied to the other to
            // keep every caseId consistent.
            case 0: {
                AnalyticsBuilder analyticsBuilder = (AnalyticsBuilder) obj;
                AnalyticsTracker analyticsTracker = owner;
                FavoriteChangedParams favoriteParams = params;
                I40.u(analyticsTracker, "this$0");
                I40.u(favoriteParams, "$favoriteChangedParams");
                I40.u(analyticsBuilder, "$this$sendEventWithGlobalEventData");
                String str = favoriteParams.titleUid;
                AnalyticsTracker.cappedString(analyticsBuilder, "title_uid", str);
                AnalyticsTracker.cappedString(analyticsBuilder, "title_slug", favoriteParams.titleSlug);
                AnalyticsTracker.intParam(analyticsBuilder, "title_id", str);
                return Unit.INSTANCE;
            }
        }
    }
}
